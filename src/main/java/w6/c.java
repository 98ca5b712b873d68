package w6;

import l6.c0_2;

public final class c extends q6.d_2 implements g_2 {
    @Override
    public long g(long position) {
        return q6.d_2.b(position, b, e);
    }

    public c(long inputLength, long firstFramePosition, c0_2.a header) {
        super(inputLength, firstFramePosition, header.f, header.c);
    }

    @Override
    public long c() {
        // -1 here, where d_2 returns its data end position.
        return -1L;
    }
}
