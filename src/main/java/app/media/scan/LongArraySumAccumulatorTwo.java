/*
 * Adds each incoming Long into totals[0]; the caller keeps the array reference to read the sum,
 * and an empty array throws.
 */
package app.media.scan;

import callback.ResultCallback;

public class LongArraySumAccumulatorTwo implements ResultCallback {
    public final long[] totals;

    public LongArraySumAccumulatorTwo(long[] totals) {
        this.totals = totals;
    }

    @Override
    public final void onResult(Object incoming) {
        long[] totals = this.totals;
        totals[0] = (Long) incoming + totals[0];
    }
}
