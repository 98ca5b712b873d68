/*
 * Shadows AudioTrack so its playback head moves with SystemClock time from play() on, never past
 * the frames written, which lets tests see playing, paused and ended states take time.
 */
package audiolist;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * A phone's audio output: from play() on, the track plays out the frames written to it at their
 * sample rate (Robolectric's own track reports every written frame as played at once).
 */
@Implements(AudioTrack.class)
public class RealTimeAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private boolean started;
    /**
     * Milliseconds played since the last flush; it grows only while the track is started and not
     * paused.
     */
    private long playedMs;
    /**
     * Uptime of the last play() or position read; the next read adds only the time since then.
     */
    private long lastMs;

    @Implementation
    @Override
    protected void play() {
        super.play();
        started = true;
        lastMs = SystemClock.uptimeMillis();
    }

    /** A flush (a seek) drops what was written, and with it what had played. */
    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedMs = 0;
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        // Time is added only when not paused, but lastMs moves on either way, so a pause's length
        // is never counted. At 8000 Hz, 250 ms played gives 2000 frames, unless fewer were
        // written.
        if (started && track.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) playedMs += now - lastMs;
        lastMs = now;
        return (int) Math.min(super.getPlaybackHeadPosition(), playedMs * track.getSampleRate() / 1000);
    }
}
