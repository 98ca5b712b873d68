package w6;

import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;

public final class c extends ConstantBitrateSeekMap {
    public long getTimeUs(long position) {
        return getTimeUsAtPosition(position);
    }

    public c(long inputLength, long firstFramePosition, MpegAudioUtil.Header header) {
        super(inputLength, firstFramePosition, header.bitrate, header.frameSize);
    }

    public long getDataEndPosition() {
        // -1 here, where d_2 returns its data end position.
        return -1L;
    }
}
