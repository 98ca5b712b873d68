package app.curve;

import androidx.constraintlayout.motion.utils.LinearCurveFit;

/**
 * Straight lines between the markers, computed by ConstraintLayout's LinearCurveFit.
 */
public class LinearCurve extends Curve {
    public final LinearCurveFit fit;

    public LinearCurve(double[] times, double[][] values) {
        fit = new LinearCurveFit(times, values);
    }

    @Override
    public double valueAt(double time, int pos) {
        return fit.getPos(time, pos);
    }

    @Override
    public void evaluateInto(double time, double[] v) {
        fit.getPos(time, v);
    }

    @Override
    public void evaluateFloat(double time, float[] v) {
        fit.getPos(time, v);
    }

    @Override
    public void derivativesAt(double time, double[] v) {
        fit.getSlope(time, v);
    }

    @Override
    public double[] getKnots() {
        return fit.getTimePoints();
    }
}
