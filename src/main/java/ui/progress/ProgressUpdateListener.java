/*
 * Feeds each animated value into the bound CircularProgressBar as its progress. In indeterminate
 * mode it also moves the bar's start angle in step with the same value, so the arc's start travels
 * as the animation runs.
 */
package ui.progress;

import android.animation.ValueAnimator;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import kotlin.jvm.internal.Intrinsics;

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
        // Throws at once if the animator passed is null.
        Intrinsics.checkNotNullParameter(animation, "animation");
        Object animatedValue = animation.getAnimatedValue();
        // Values that are not Float become null, and the update is skipped.
        Number number = (Float) (!(animatedValue instanceof Float) ? null : animatedValue);
        if (number != null) {
            float floatValue = number.floatValue();
            if (this.progressBar.getIndeterminateMode()) {
                this.progressBar.setProgress(floatValue);
            } else {
                this.progressBar.setProgress(floatValue);
            }
            if (this.progressBar.getIndeterminateMode()) {
                // Treats the value as a percentage of a full turn, so 50 becomes 180 degrees and
                // the start angle becomes 450 or 90.
                float floatValue2 = (floatValue * 360) / 100;
                CircularProgressBar circularProgressBar = this.progressBar;
                // Offset by 270 so the sweep starts at the top; the sign flips with the direction
                // getProgressDirection reports, e.g. 25 gives 360 or 180.
                circularProgressBar.setStartAngle((circularProgressBar.getProgressDirection() != CircularProgressBar.ProgressDirection.TO_RIGHT ? -floatValue2 : floatValue2) + 270.0f);
            }
        }
    }
}
