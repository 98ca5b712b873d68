package ui.progress;

import android.animation.ValueAnimator;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import ok.h_2;

/**
 * Animator listener that applies animated values to a CircularProgressBar
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressBar progressBar;

    public ProgressUpdateListener(CircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        h_2.b(animation, "animation");
        Object animatedValue = animation.getAnimatedValue();
        // Frames whose value is not a Float are ignored rather than cast.
        Number number = (Float) (!(animatedValue instanceof Float) ? null : animatedValue);
        if (number != null) {
            float floatValue = number.floatValue();
            if (this.progressBar.getIndeterminateMode()) {
                CircularProgressBar.b(this.progressBar, floatValue);
            } else {
                this.progressBar.setProgress(floatValue);
            }
            if (this.progressBar.getIndeterminateMode()) {
                // Treats the value as a percentage of a full turn, e.g. 25 gives 90 degrees, 50
                // gives 180.
                float floatValue2 = (floatValue * 360) / 100;
                CircularProgressBar circularProgressBar = this.progressBar;
                // Offset by 270 so the sweep starts at the top; the sign flips with the direction
                // the check on M reports, e.g. 25 gives 360 or 180.
                CircularProgressBar.c(circularProgressBar, (!circularProgressBar.e(circularProgressBar.M) ? -floatValue2 : floatValue2) + 270.0f);
            }
        }
    }
}
