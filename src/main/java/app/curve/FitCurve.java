/*
 * Adapts a ConstraintLayout CurveFit to Curve by delegating each query: a single component, the
 * whole value vector in double or float, the slopes at a time, and the knot times. Subclasses only
 * choose which fit to build.
 */
package app.curve;

import androidx.constraintlayout.motion.utils.CurveFit;

/**
 * A curve computed by one of ConstraintLayout's curve fits.
 */
public abstract class FitCurve extends Curve {
    public final CurveFit fit;

    public FitCurve(CurveFit fit) {
        this.fit = fit;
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
