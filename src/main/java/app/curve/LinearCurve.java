/*
 * Builds the fit once, in the constructor, from the times and their value rows.
 */
package app.curve;

import androidx.constraintlayout.motion.utils.LinearCurveFit;

/**
 * Straight lines between the markers, computed by ConstraintLayout's LinearCurveFit.
 */
public class LinearCurve extends FitCurve {
    public LinearCurve(double[] times, double[][] values) {
        super(new LinearCurveFit(times, values));
    }
}
