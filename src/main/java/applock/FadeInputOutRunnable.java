/*
 * Last step of the slide-out sequence: after SlideInputOutRunnable jumps the dots row off-screen,
 * this animates it with animateTranslationX toward 0 over 300 ms, then clears the input through
 * ResetPassCodeRunnable.
 */
package applock;

import android.view.ViewPropertyAnimator;

import helpers.StringUtils;

public class FadeInputOutRunnable implements Runnable {
    public final PassCodeFragment fragment;

    public FadeInputOutRunnable(PassCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PassCodeFragment self = fragment;
        ViewPropertyAnimator animator = StringUtils.animateTranslationX(self.dotsRow, 0f, 300L);
        animator.withEndAction(new ResetPassCodeRunnable(self)).start();
    }
}
