package app.curve;

import androidx.constraintlayout.motion.utils.MonotonicCurveFit;

/**
 * Monotone cubic spline through the markers, computed by ConstraintLayout's MonotonicCurveFit.
 */
public class SplineCurve extends Curve {
    public final MonotonicCurveFit fit;

    public SplineCurve(double[] times, double[][] values) {
        fit = new MonotonicCurveFit(times, values);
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
