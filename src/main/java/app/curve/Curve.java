package app.curve;

/**
 * This class contains descriptions of motion curves. Each point of a curve
 * has the following parameters
 * <p>
 * <b>time</b> the point on the timeline
 * <b>values</b> the values of the animated properties at that point
 */
public abstract class Curve {
    /**
     * Compute one value based on time. If the time is outside the knots then
     * it may produce a linear extrapolation.
     */
    public abstract double valueAt(double time, int pos);

    /**
     * Compute both x and y values based on time. If the time is outside the knots then
     * it may produce a linear extrapolation.
     */
    public abstract void evaluateInto(double time, double[] v);

    /**
     * Compute both x and y values based on time as floats. If the time is outside
     * the knots then it may produce a linear extrapolation.
     */
    public abstract void evaluateFloat(double time, float[] v);

    /**
     * Compute the x and y first derivatives at a certain point
     */
    public abstract void derivativesAt(double time, double[] v);

    /**
     * The times of each of the knots in the curve
     */
    public abstract double[] getKnots();

    /**
     * Creates a curve based on a set of markers.
     *
     * @param type    type of the curve; a single marker always gives a constant curve
     * @param times   the time point of each marker
     * @param values  the values at each marker
     */
    static public Curve create(
            int type,
            double[] times,
            double[][] values) {
        // A single marker forces a constant curve, whatever type was asked for.
        if (times.length == 1) {
            type = 2;
        }

        // Type 0 gives a spline, type 2 a constant, and any other type a linear curve.
        switch (type) {
            case 0:
                return new SplineCurve(times, values);
            case 2:
                return new ConstantCurve(times[0], values[0]);
        }
        Curve curve = new LinearCurve(times, values);
        return curve;
    }

    /**
     * Time is ignored throughout. The values array is stored by reference, so caller edits show
     * through.
     */
    public static class ConstantCurve extends Curve {
        public double constant;
        public double[] values;

        public ConstantCurve(double time, double value[]) {
            constant = time;
            values = value;
        }

        @Override
        public double valueAt(double time, int pos) {
            return values[pos];
        }

        @Override
        public void evaluateInto(double time, double[] v) {
            // v needs at least values.length slots.
            System.arraycopy(values, 0, v, 0, values.length);
        }

        @Override
        public void evaluateFloat(double time, float[] v) {
            for (int i = 0; i < values.length; i++) {
                v[i] = (float) values[i];
            }
        }

        @Override
        public void derivativesAt(double time, double[] v) {
            // Only the first values.length slots are zeroed.
            for (int i = 0; i < values.length; i++) {
                v[i] = 0;
            }
        }

        @Override
        public double[] getKnots() {
            // Returns a fresh one-element array on each call.
            return new double[] { constant };
        }
    }
}
