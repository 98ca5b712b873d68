/*
 * Wraps ExoPlayer's constant-bitrate seek map for an MP3 stream. The map is built from one frame
 * header's bitrate and frame size. The class adds a public time-for-position lookup and reports a
 * data end position of -1.
 */
package w6;

import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;

public final class ConstantBitrateSeeker extends ConstantBitrateSeekMap {
    public long getTimeUs(long position) {
        return getTimeUsAtPosition(position);
    }

    public ConstantBitrateSeeker(long inputLength, long firstFramePosition, MpegAudioUtil.Header header) {
        super(inputLength, firstFramePosition, header.bitrate, header.frameSize);
    }

    public long getDataEndPosition() {
        // -1 here, where IndexSeeker returns its data end position.
        return -1L;
    }
}
