package w6;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.util.LongArray;
import com.google.android.exoplayer2.util.Util;

public final class d_2 implements SeekMap {
    public long d;
    public final long a;
    public final LongArray b;
    public final LongArray c;

    /**
     * Both tables start with time 0 at dataStartPosition, so every lookup finds at least one
     * entry.
     */
    public d_2(long durationUs, long dataStartPosition, long dataEndPosition) {
        this.d = durationUs;
        this.a = dataEndPosition;
        this.b = new LongArray();
        this.c = new LongArray();
        b.add(0L);
        c.add(dataStartPosition);
    }

    // Whether the time lies less than 100000 units after the last indexed time.
    public boolean a(long timeUs) {
        LongArray times = this.b;
        // If the last indexed time is 2000000, then 2090000 gives 90000, which is below 100000, so
        // true. Any earlier time is also true.
        return timeUs - times.get(times.size() - 1) < 100000L;
    }

    public long getDataEndPosition() {
        return this.a;
    }

    @Override
    public long getDurationUs() {
        return this.d;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        int index = Util.binarySearchFloor(this.b, timeUs, true, true);
        long seekTimeUs = this.b.get(index);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, this.c.get(index));
        // On an exact hit or at the last entry there is one seek point. Otherwise the next entry
        // is added so the seek has points on both sides of the time.
        if (seekTimeUs == timeUs || index == this.b.size() - 1) {
            return new SeekMap.SeekPoints(seekPoint);
        }
        int next = index + 1;
        return new SeekMap.SeekPoints(seekPoint, new SeekPoint(this.b.get(next), this.c.get(next)));
    }

    public long getTimeUs(long position) {
        // Finds the position's index in c and returns the time stored at that index in b.
        return this.b.get(Util.binarySearchFloor(this.c, position, true, true));
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
