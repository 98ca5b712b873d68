/*
 * Clears the fragment's typed input; FadeInputOutRunnable runs it once the dots row has slid back.
 */
package applock;

public class ResetPassCodeRunnable implements Runnable {
    public final PassCodeFragment fragment;

    public ResetPassCodeRunnable(PassCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resetInput();
    }
}
