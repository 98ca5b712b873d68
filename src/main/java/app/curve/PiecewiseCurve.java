/*
 * Builds a two-valued curve from consecutive knots, with one Segment per knot pair that is either
 * a straight line or a quarter-ellipse arc between the pair's values, timed so that equal time
 * steps cover equal arc length. Evaluation picks the first segment whose end time is at or after
 * the query time. Before the first knot or after the last, it extends the boundary segment
 * linearly along its slope there. Arc segments cache the sine and cosine of the current angle in
 * fields, so updateTrig must run before pointX, pointY or the derivatives are read.
 */
package app.curve;

import java.util.Arrays;
import helpers.StringUtils;

public class PiecewiseCurve extends Curve {

    public final double[] knots;
    public Segment[] segments;

    /**
     * Order 0 returns the first value of a marker and any other order returns the second. Outside
     * the knots, the result is the boundary value plus slope times h. For a line, originX and
     * originY already hold slopes. For an arc, the slope is the tangent at the boundary. Example:
     * a line rising by 10 over times 0 to 2 has slope 5, so t = -1 lands 5 below the segment's
     * value at time 0.
     */
    @Override
    public double valueAt(double t, int order) {
        if (t < segments[0].startX) {
            double x = segments[0].startX;
            double h = t - x;
            if (segments[0].linear) {
                if (order == 0) {
                    return h * segments[0].originX + segments[0].interpolateX(x);
                } else {
                    return h * segments[0].originY + segments[0].interpolateY(x);
                }
            } else {
                segments[0].updateTrig(x);
                if (order == 0) {
                    return segments[0].pointX() + segments[0].derivativeX() * h;
                }
                return segments[0].pointY() + segments[0].derivativeY() * h;
            }
        } else if (t > segments[segments.length - 1].endX) {
            double x = segments[segments.length - 1].endX;
            double h = t - x;
            int last = segments.length - 1;
            if (segments[last].linear) {
                if (order == 0) {
                    return h * segments[last].originX + segments[last].interpolateX(x);
                } else {
                    return h * segments[last].originY + segments[last].interpolateY(x);
                }
            } else {
                segments[last].updateTrig(x);
                if (order == 0) {
                    return segments[last].pointX() + segments[last].derivativeX() * h;
                }
                return segments[last].pointY() + segments[last].derivativeY() * h;
            }
        } else {
            for (int i = 0; i < segments.length; i++) {
                if (t <= segments[i].endX) {
                    if (segments[i].linear) {
                        if (order == 0) {
                            return segments[i].interpolateX(t);
                        } else {
                            return segments[i].interpolateY(t);
                        }
                    } else {
                        segments[i].updateTrig(t);
                        if (order == 0) {
                            return segments[i].pointX();
                        }
                        return segments[i].pointY();
                    }
                }
            }
        }
        // Reached only when every comparison fails, as with a NaN time, because any other in-range
        // time matches the last segment at the latest.
        return Double.NaN;
    }

    /**
     * Routes the time the same way as valueAt but writes both values, so dest needs at least two
     * slots. A NaN time leaves dest unchanged.
     */
    @Override
    public void evaluateInto(double t, double[] dest) {
        if (t < segments[0].startX) {
            double x = segments[0].startX;
            double h = t - x;
            if (segments[0].linear) {
                dest[0] = segments[0].originX * h + segments[0].interpolateX(x);
                dest[1] = segments[0].originY * h + segments[0].interpolateY(x);
            } else {
                segments[0].updateTrig(x);
                dest[0] = segments[0].pointX() + segments[0].derivativeX() * h;
                dest[1] = segments[0].pointY() + segments[0].derivativeY() * h;
            }
        } else if (t > segments[segments.length - 1].endX) {
            double x = segments[segments.length - 1].endX;
            double h = t - x;
            int last = segments.length - 1;
            if (segments[last].linear) {
                dest[0] = segments[last].originX * h + segments[last].interpolateX(x);
                dest[1] = segments[last].originY * h + segments[last].interpolateY(x);
            } else {
                // Passing t instead of endX gives the same angle, because updateTrig clamps any
                // time beyond the end to the end position in either direction.
                segments[last].updateTrig(t);
                dest[0] = segments[last].pointX() + segments[last].derivativeX() * h;
                dest[1] = segments[last].pointY() + segments[last].derivativeY() * h;
            }
        } else {
            for (int i = 0; i < segments.length; i++) {
                if (t <= segments[i].endX) {
                    if (segments[i].linear) {
                        dest[0] = segments[i].interpolateX(t);
                        dest[1] = segments[i].interpolateY(t);
                    } else {
                        segments[i].updateTrig(t);
                        dest[0] = segments[i].pointX();
                        dest[1] = segments[i].pointY();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Does the same math as evaluateInto in double and narrows to float only when storing.
     */
    @Override
    public void evaluateFloat(double t, float[] dest) {
        if (t < segments[0].startX) {
            double x = segments[0].startX;
            double h = t - x;
            if (segments[0].linear) {
                dest[0] = (float) (segments[0].originX * h + segments[0].interpolateX(x));
                dest[1] = (float) (segments[0].originY * h + segments[0].interpolateY(x));
            } else {
                segments[0].updateTrig(x);
                dest[0] = (float) (segments[0].pointX() + segments[0].derivativeX() * h);
                dest[1] = (float) (segments[0].pointY() + segments[0].derivativeY() * h);
            }
        } else if (t > segments[segments.length - 1].endX) {
            double x = segments[segments.length - 1].endX;
            double h = t - x;
            int last = segments.length - 1;
            if (segments[last].linear) {
                dest[0] = (float) (segments[last].originX * h + segments[last].interpolateX(x));
                dest[1] = (float) (segments[last].originY * h + segments[last].interpolateY(x));
            } else {
                segments[last].updateTrig(t);
                dest[0] = (float) (segments[last].pointX() + segments[last].derivativeX() * h);
                dest[1] = (float) (segments[last].pointY() + segments[last].derivativeY() * h);
            }
        } else {
            for (int i = 0; i < segments.length; i++) {
                if (t <= segments[i].endX) {
                    if (segments[i].linear) {
                        dest[0] = (float) segments[i].interpolateX(t);
                        dest[1] = (float) segments[i].interpolateY(t);
                    } else {
                        segments[i].updateTrig(t);
                        dest[0] = (float) segments[i].pointX();
                        dest[1] = (float) segments[i].pointY();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Clamping t means times outside the knots report the boundary slope, which matches the linear
     * extrapolation in the evaluation methods.
     */
    @Override
    public void derivativesAt(double t, double[] dest) {
        if (t < segments[0].startX) {
            t = segments[0].startX;
        } else if (t > segments[segments.length - 1].endX) {
            t = segments[segments.length - 1].endX;
        }
        for (int i = 0; i < segments.length; i++) {
            if (t <= segments[i].endX) {
                if (segments[i].linear) {
                    dest[0] = segments[i].originX;
                    dest[1] = segments[i].originY;
                } else {
                    segments[i].updateTrig(t);
                    dest[0] = segments[i].derivativeX();
                    dest[1] = segments[i].derivativeY();
                }
                break;
            }
        }
    }

    /**
     * Segment i joins marker i and marker i + 1, so values needs one more row than there are
     * segments, each with at least two entries. A type other than 0 to 3 keeps the previous
     * transition. Example: types {3, 0, 3} give transitions 2, 3, 1, because type 0 leaves last at
     * 2 and the second 3 flips it back to 1.
     */
    public PiecewiseCurve(int[] type, double[] knots, double[][] values) {
        this.knots = knots;
        segments = new Segment[knots.length - 1];
        int last = 1;
        int transition = 1;
        // type 0 gives a straight segment, type 3 flips the arc direction of the previous one
        for (int i = 0; i < segments.length; i++) {
            switch (type[i]) {
                case 2: last = 2; transition = 2; break;
                case 1: last = 1; transition = 1; break;
                case 3:
                    if (last == 1) {
                        last = 2;
                    } else {
                        last = 1;
                    }
                    transition = last;
                    break;
                case 0: transition = 3; break;
            }
            segments[i] = new Segment(transition, knots[i],
                    knots[i + 1],
                    values[i][0], values[i][1],
                    values[i + 1][0], values[i + 1][1]);
        }

    }

    @Override
    public double[] getKnots() {
        // Returns the constructor's array itself, but segments hold their own copies of the times,
        // so editing it does not move them.
        return knots;
    }

    /**
     * In a linear segment, originX and originY are slopes per unit time. In an arc, they are the
     * ellipse corner that pointX and pointY offset from.
     */
    public static class Segment {
        /**
         * Shared by every Segment and rewritten by each arc constructor, which reads it only while
         * building its own lookupTable.
         */
        public static double[] arcLengthTable = new double[91];
        public double[] lookupTable;
        public boolean linear = false;
        public double originX;
        public double originY;
        public double scaleX;
        public double scaleY;
        public boolean reversed;
        public double invSpan;
        public double sinValue;
        public double cosValue;
        public double totalLength, lengthScale;
        public double startX, endX, startA, startB, endA, endB;

        // Arc along a quarter ellipse between two points, or a straight line
        public Segment(int type, double startX_, double endX_, double startA_,
                       double startB_, double endA_, double endB_) {
            // Transition 1 sets reversed, 3 forces a line, and any other value, such as 2, gives a
            // forward arc.
            reversed = (type == 1);
            startX = startX_;
            endX = endX_;
            invSpan = 1 / (endX - startX);

            if (3 == type) {
                linear = true;
            }
            double dX = endA_ - startA_;
            double dY = endB_ - startB_;
            // use a linear interpolation if the curve is horizontal or vertical
            if (linear || Math.abs(dX) < 0.001 || Math.abs(dY) < 0.001) {
                linear = true;
                startA = startA_;
                endA = endA_;
                startB = startB_;
                endB = endB_;

                totalLength = Math.hypot(dY, dX);
                lengthScale = totalLength * invSpan;

                originX = dX / (endX - startX);
                originY = dY / (endX - startX);
                return;
            }

            // precompute the transform function to the proper size
            lookupTable = new double[101];
            // A forward arc starts at angle 0 on (startA, startB), first moving only in the first
            // value, and ends at (endA, endB). A reversed arc starts at angle pi/2 on the same
            // point and first moves only in the second value.
            scaleX = dX * (reversed ? -1 : 1);
            scaleY = dY * (reversed ? 1 : -1);
            originX = (reversed) ? endA_ : startA_;
            originY = (reversed) ? startB_ : endB_;

            double previousX = 0, previousY = 0;
            double totalLength = 0;
            // Flipping the sign of dY does not change the chord lengths summed below.
            dY = startB_ - endB_;

            // approximate the arc length by summing chord lengths
            for (int i = 0; i < arcLengthTable.length; i++) {
                // Samples 91 angles one degree apart. Entry i becomes the length from angle 0 to i
                // degrees, and entry 0 stays 0, so after normalizing the table runs from 0 to 1.
                double angle = Math.toRadians(i * 90d / (arcLengthTable.length - 1));
                double x = Math.sin(angle) * dX;
                double y = Math.cos(angle) * dY;
                if (i > 0) {
                    totalLength += Math.hypot(x - previousX, y - previousY);
                    arcLengthTable[i] = totalLength;
                }
                previousX = x;
                previousY = y;

            }
            this.totalLength = totalLength;

            // normalize the arc length
            for (int i = 0; i < arcLengthTable.length; i++) {
                arcLengthTable[i] /= totalLength;
            }

            // compute the transformation table
            for (int i = 0; i < lookupTable.length; i++) {
                // lookupTable[i] holds the angle, as a fraction of 90 degrees, at which the arc
                // reaches i percent of its length.
                double distance = (i / (double) (lookupTable.length - 1));
                int index = Arrays.binarySearch(arcLengthTable, distance);
                if (index >= 0) {
                    lookupTable[i] = index / (double) (arcLengthTable.length - 1);
                } else if (index == -1) {
                    lookupTable[i] = 0;
                } else { // linear approximation
                    // A miss returns -(insertion point) - 1, so p1 and p2 are the entries just
                    // below and above distance. Example: a distance of 0.5 between entry 44 at
                    // 0.49 and entry 45 at 0.51 gives ratio 0.5 and an angle fraction of 44.5 /
                    // 90.
                    int p1 = -index - 2;
                    int p2 = -index - 1;
                    double ratio = (distance - arcLengthTable[p1])
                            / (arcLengthTable[p2] - arcLengthTable[p1]);
                    lookupTable[i] = (p1 + ratio) / (arcLengthTable.length - 1);
                }
            }
            lengthScale = totalLength * invSpan;
        }

        /**
         * Reversed segments measure from the end, so the angle falls as time rises. Only arcs may
         * pass an interior time, since linear segments have no lookupTable. Clamping keeps idx at
         * 99 or less, so idx + 1 stays within the 101 entries. Example: halfway through a segment,
         * lt is 50 and the blend weight is 0.
         */
        public void updateTrig(double x) {
            double t = (reversed) ? endX - x : x - startX;
            t *= invSpan;
            if (t <= 0.0) {
                t = 0.0;
            } else if (t >= 1.0) {
                t = 1.0;
            } else {
                double lt = t * (lookupTable.length - 1);
                int idx = (int) lt;
                double d2 = lookupTable[idx];
                double d1 = lookupTable[idx + 1];
                t = StringUtils.lerpDouble(d1, d2, lt - idx, d2);
            }
            t *= (Math.PI / 2);
            sinValue = Math.sin(t);
            cosValue = Math.cos(t);
        }

        public double pointX() { return originX + scaleX * sinValue; }

        public double pointY() { return originY + scaleY * cosValue; }

        /**
         * Differentiates the point by angle, then rescales the tangent to length lengthScale for
         * constant speed. Reversed flips the sign because the angle decreases over time. The
         * divisor is never zero for an arc, since both scales are at least 0.001 in size and sine
         * and cosine are never both zero.
         */
        public double derivativeX() {
            double vx = scaleX * cosValue;
            double vy = -scaleY * sinValue;
            double scale = lengthScale / Math.hypot(vx, vy);
            return (reversed) ? -vx * scale : vx * scale;
        }

        public double derivativeY() {
            double vx = scaleX * cosValue;
            double vy = -scaleY * sinValue;
            double scale = lengthScale / Math.hypot(vx, vy);
            return (reversed) ? -vy * scale : vy * scale;
        }

        /**
         * Used by linear segments, where t is first turned into the elapsed fraction, 0 at startX
         * and 1 at endX.
         */
        public double interpolateX(double t) {
            t = (t - startX) * invSpan;
            return StringUtils.lerpDouble(endA, startA, t, startA);
        }

        public double interpolateY(double t) {
            t = (t - startX) * invSpan;
            return StringUtils.lerpDouble(endB, startB, t, startB);
        }
    }
}
