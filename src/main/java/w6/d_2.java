package w6;

import c8.b0_2;
import c8.n_2;

import q6.t_2;
import q6.u_2;

public final class d_2 implements g_2 {
    public long d;
    public final long a;
    public final n_2 b;
    public final n_2 c;

    /**
     * Both tables start with time 0 at dataStartPosition, so every lookup finds at least one
     * entry.
     */
    public d_2(long durationUs, long dataStartPosition, long dataEndPosition) {
        this.d = durationUs;
        this.a = dataEndPosition;
        this.b = new n_2();
        this.c = new n_2();
        b.a(0L);
        c.a(dataStartPosition);
    }

    // Whether the time lies less than 100000 units after the last indexed time.
    public boolean a(long timeUs) {
        n_2 times = this.b;
        // If the last indexed time is 2000000, then 2090000 gives 90000, which is below 100000, so
        // true. Any earlier time is also true.
        return timeUs - times.b(times.a_4 - 1) < 100000L;
    }

    @Override
    public long c() {
        return this.a;
    }

    @Override
    public long j() {
        return this.d;
    }

    @Override
    public t_2.a h(long timeUs) {
        int index = b0_2.c(this.b, timeUs, true, true);
        long seekTimeUs = this.b.b(index);
        u_2 seekPoint = new u_2(seekTimeUs, this.c.b(index));
        // On an exact hit or at the last entry there is one seek point. Otherwise the next entry
        // is added so the seek has points on both sides of the time.
        if (seekTimeUs == timeUs || index == this.b.a_4 - 1) {
            return new t_2.a(seekPoint);
        }
        int next = index + 1;
        return new t_2.a(seekPoint, new u_2(this.b.b(next), this.c.b(next)));
    }

    @Override
    public long g(long position) {
        // Finds the position's index in c and returns the time stored at that index in b.
        return this.b.b(b0_2.c(this.c, position, true, true));
    }

    @Override
    public boolean f() {
        return true;
    }
}
