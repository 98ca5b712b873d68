/*
 * The fit is built once, at construction; the times and per-time value rows go straight to
 * MonotonicCurveFit.
 */
package app.curve;

import androidx.constraintlayout.motion.utils.MonotonicCurveFit;

/**
 * Monotone cubic spline through the markers, computed by ConstraintLayout's MonotonicCurveFit.
 */
public class SplineCurve extends FitCurve {
    public SplineCurve(double[] times, double[][] values) {
        super(new MonotonicCurveFit(times, values));
    }
}
