/*
 * Jumps the title right by the screen width in 0 ms so it leaves view; ShowRetryRunnable then
 * changes its text and slides it back.
 */
package applock;

public class SlideTitleOutRunnable implements Runnable {
    public final PassCodeFragment fragment;

    public SlideTitleOutRunnable(PassCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PassCodeFragment self = fragment;
        int screenWidth = self.activity.getResources().getDisplayMetrics().widthPixels;
        self.titleText.animate().translationX((float) screenWidth).setDuration(0L)
                .withEndAction(new ShowRetryRunnable(self))
                .start();
    }
}
