/*
 * Jumps the dots row right by the full screen width with a 0 ms animation, for example 1080 px,
 * which takes it out of view. FadeInputOutRunnable then slides it back and clears the input.
 */
package applock;

import android.util.DisplayMetrics;
import android.view.ViewPropertyAnimator;

public class SlideInputOutRunnable implements Runnable {
    public final PassCodeFragment fragment;

    public SlideInputOutRunnable(PassCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PassCodeFragment self = fragment;
        DisplayMetrics metrics = self.activity.getResources().getDisplayMetrics();
        float screenWidth = (float) metrics.widthPixels;

        ViewPropertyAnimator animator = self.dotsRow.animate().translationX(screenWidth).setDuration(0L);
        animator.withEndAction(new FadeInputOutRunnable(self)).start();
    }
}
