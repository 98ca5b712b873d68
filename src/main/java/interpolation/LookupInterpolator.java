/*
 * Turns animation progress into an output value by linear interpolation over an evenly spaced
 * table. Inputs at or outside the ends return exactly 0 or 1, and values between are blended from
 * the two nearest entries.
 */
package interpolation;

import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import helpers.StringUtils;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;

    public final float step;

    public LookupInterpolator(@NonNull final float[] values) {
        this.values = values;
        // Entries are spaced step apart across 0 to 1. At least two values are needed, because one
        // value makes this 1 divided by 0, which is Infinity.
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(final float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Interpolate linearly between the two table entries around the input.
        final int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        final float quantizedInput = position * step;
        final float diff = input - quantizedInput;
        final float weight = diff / step;
        return StringUtils.lerpFloat(values[position + 1], values[position], weight,
                values[position]);
    }

}
