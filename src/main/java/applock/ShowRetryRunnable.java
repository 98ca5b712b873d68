/*
 * Runs once the title is off-screen: sets the retry prompt, slides the title back to translationX
 * 0 over 300 ms, and only then clears the typed input through ResetInputRunnable.
 */
package applock;

import android.view.ViewPropertyAnimator;

public class ShowRetryRunnable implements Runnable {
    public final PassCodeFragment fragment;

    public ShowRetryRunnable(PassCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PassCodeFragment self = fragment;
        self.titleText.setText("Enter passcode again");
        ViewPropertyAnimator animator = self.titleText.animate().translationX(0f).setDuration(300L);
        animator.withEndAction(new ResetInputRunnable(self)).start();
    }
}
