/*
 * A seek map over a table of time and byte-position pairs, kept in two parallel LongArrays where
 * the same index is the same point. Both arrays must stay ascending, because getSeekPoints
 * floor-searches times and getTimeUs floor-searches positions. isTimeUsInIndex tells a caller
 * whether a time lies close enough after the last entry.
 */
package w6;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.LongArray;
import com.google.android.exoplayer2.util.Util;

public final class IndexSeeker implements SeekMap {
    /**
     * Not final, unlike the other fields, so the duration can be replaced after construction.
     */
    public long durationUs;
    public final long dataEndPosition;
    public final LongArray timesUs;
    public final LongArray positions;

    /**
     * Both tables start with time 0 at dataStartPosition, so every lookup finds at least one
     * entry.
     */
    public IndexSeeker(long durationUs, long dataStartPosition, long dataEndPosition) {
        this.durationUs = durationUs;
        this.dataEndPosition = dataEndPosition;
        this.timesUs = new LongArray();
        this.positions = new LongArray();
        timesUs.add(0L);
        positions.add(dataStartPosition);
    }

    // Whether the time lies less than 100000 units after the last indexed time.
    public boolean isTimeUsInIndex(long timeUs) {
        LongArray times = this.timesUs;
        // If the last indexed time is 2000000, then 2090000 gives 90000, which is below 100000, so
        // true. Any earlier time is also true.
        return timeUs - times.get(times.size() - 1) < 100000L;
    }

    public long getDataEndPosition() {
        return this.dataEndPosition;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Floor search with stayInBounds, so a time before the first entry still lands on index 0.
        // With times {0, 1000000, 2000000}, 1500000 gives index 1, and the seek points are 1000000
        // and 2000000.
        int index = Util.binarySearchFloor(this.timesUs, timeUs, true, true);
        long seekTimeUs = this.timesUs.get(index);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, this.positions.get(index));
        // On an exact hit or at the last entry there is one seek point. Otherwise the next entry
        // is added so the seek has points on both sides of the time.
        if (seekTimeUs == timeUs || index == this.timesUs.size() - 1) {
            return new SeekMap.SeekPoints(seekPoint);
        }
        int next = index + 1;
        return new SeekMap.SeekPoints(seekPoint, new SeekPoint(this.timesUs.get(next), this.positions.get(next)));
    }

    /**
     * A position between two entries gets the earlier entry's time, not an interpolated one: with
     * positions {100, 900} and times {0, 1000000}, 500 gives 0.
     */
    public long getTimeUs(long position) {
        // Finds the position's index in positions and returns the time stored at that index.
        return this.timesUs.get(Util.binarySearchFloor(this.positions, position, true, true));
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
