/*
 * Clears the fragment's typed input; ShowRetryRunnable runs it after the title slides back.
 */
package applock;

public class ResetInputRunnable implements Runnable {
    public final PassCodeFragment fragment;

    public ResetInputRunnable(PassCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resetInput();
    }
}
