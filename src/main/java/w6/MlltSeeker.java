/*
 * Maps time to byte position and back by linear interpolation over two parallel reference arrays,
 * positions and times in ms. Both arrays must be ascending and the same length. getSeekPoints
 * clamps the time to 0..duration, converts it to ms and interpolates a position. getTimeUs
 * interpolates the other way and converts back to microseconds. Every seek returns a single point.
 */
package w6;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.Util;

public final class MlltSeeker implements SeekMap {
    public final long[] referencePositions;
    public final long[] referenceTimesMs;
    public final long durationUs;

    /**
     * The arrays are stored as given, not copied, so the caller's later changes show through. When
     * durationUs is unset, timesMs must be non-empty: a last time of 5000 ms gives 5000000
     * microseconds.
     */
    public MlltSeeker(long[] positions, long[] timesMs, long durationUs) {
        this.referencePositions = positions;
        this.referenceTimesMs = timesMs;
        // C.TIME_UNSET means no duration was given, so the last table time is converted
        // and used instead.
        this.durationUs = durationUs == C.TIME_UNSET ? C.msToUs(timesMs[timesMs.length - 1]) : durationUs;
    }

    // Maps a value on the xs scale to the ys scale by linear interpolation between the neighbouring reference points.
    public static Pair<Long, Long> linearlyInterpolate(long in, long[] xs, long[] ys) {
        // Index of the last x not above in. An in below xs[0] stays at index 0.
        int index = Util.binarySearchFloor(xs, in, true, true);
        long x0 = xs[index];
        long y0 = ys[index];
        int next = index + 1;
        Long resultX;
        Long resultY;
        // Past the last reference point, that point's own pair is returned, and x is the point's
        // value, not the input.
        if (next == xs.length) {
            resultX = x0;
            resultY = y0;
        } else {
            long x1 = xs[next];
            // With xs {0, 1000}, ys {0, 5000} and input 250, the fraction 0.25 times 5000 gives
            // 1250. Equal neighbours use a fraction of 0, so there is no division by zero.
            long interpolated = (long) ((x1 == x0 ? 0.0 : ((double) in - x0) / (x1 - x0)) * (ys[next] - y0)) + y0;
            resultX = in;
            resultY = interpolated;
        }
        return Pair.create(resultX, resultY);
    }

    public long getDataEndPosition() {
        return -1L;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    /**
     * With a 10 s duration, a request for 12000000 microseconds is clamped to 10000000, which is
     * 10000 ms, before interpolating.
     */
    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Times map to positions through the reference times to the reference positions. getTimeUs
        // swaps the arrays to map positions back to times.
        Pair<Long, Long> pair = linearlyInterpolate(C.usToMs(Util.constrainValue(timeUs, 0L, this.durationUs)), this.referenceTimesMs, this.referencePositions);
        long seekTimeUs = C.msToUs((Long) pair.first);
        // The seek time comes from the pair's first value, so beyond the last point it is the last
        // table time, not the requested time.
        long position = (Long) pair.second;
        return new SeekMap.SeekPoints(new SeekPoint(seekTimeUs, position));
    }

    public long getTimeUs(long position) {
        // The ms result is converted to microseconds: positions {0, 1000}, times {0, 5000} and
        // position 500 give 2500 ms, returned as 2500000.
        return C.msToUs((Long) linearlyInterpolate(position, this.referencePositions, this.referenceTimesMs).second);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
