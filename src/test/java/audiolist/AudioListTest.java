/*
 * Plays audio files in their own rows of the audio list, using the audio track shadow that makes
 * playback take time. The set-up adds a 3-second WAV and an unplayable MP3, then opens the Audio
 * tile. open taps a file on the audio screen and returns that file's row on the list screen the
 * tap opens. The tests then press play, pause and seek in that row.
 */
package audiolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.audio.AudioFragment;
import app.gallery.Media;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Media.TALL, shadows = RealTimeAudioTrack.class)
public class AudioListTest {
    private MainActivity main;

    @Before
    public void aSongAndABrokenFileThenTheAudioTile() {
        main = Media.startApp();
        long now = System.currentTimeMillis();
        Media.timed("Music/song.wav", Media.wav(3000), now - 60_000, 3000);
        // 100 zero bytes under an .mp3 name, which the second test expects to fail with a source
        // error.
        Media.file("Music/broken.mp3", new byte[100], now);
        Media.tile(main, "Audio");
    }

    private View open(String name) {
        Media.row(Media.screen(main, AudioFragment.class).view, name).performClick();
        // Half a second for the list screen to open before its row is looked up.
        Device.runFor(500);
        return Media.row(Media.screen(main, AudioListFragment.class).view, name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.bt_audio_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTapPlaysTheFileInItsRowWithPauseSeekTimesAndItsEnd() {
        View row = open("song.wav");
        // Playback starts on its own after the tap; the icon turning to pause marks it.
        Media.waitFor(() -> icon(row) == R.drawable.audio_pause);
        assertEquals("00:03", text(row, R.id.tv_audio_total));
        assertNotNull(row.findViewById(R.id.img_audio).getAnimation());

        row.findViewById(R.id.bt_audio_play).performClick();
        Media.waitFor(() -> icon(row) == R.drawable.audio_play);
        assertNull(row.findViewById(R.id.img_audio).getAnimation());
        SeekBar seekBar = row.findViewById(R.id.sb_audio);
        // While paused, two seconds of looper time must leave the seek bar where it was.
        int paused = seekBar.getProgress();
        Device.runFor(2000);
        assertEquals(paused, seekBar.getProgress());

        // Dragging the bar to 2 s, then play: the times go on from there.
        seekBar.setProgress(2000);
        // The seek is delivered by calling the bar's listener for the end of a drag, as a finger
        // lifting would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        row.findViewById(R.id.bt_audio_play).performClick();
        Media.waitFor(() -> icon(row) == R.drawable.audio_pause);
        assertEquals("00:02", text(row, R.id.tv_audio_current));

        // The end of the track: back to the start, stopped.
        Media.waitFor(() -> icon(row) == R.drawable.audio_play);
        // Progress 2000 is the 2 s shown as 00:02. At the track's end, both the time and the bar
        // return to zero.
        assertEquals("00:00", text(row, R.id.tv_audio_current));
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void aFileThatCannotBePlayedReportsItsErrorInItsRow() {
        View row = open("broken.mp3");
        TextView error = row.findViewById(R.id.tv_audio_error);
        // The error appears in the row itself, and the play icon stays, since playback never
        // began.
        Media.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The shown text is passed as the message, so a failure reports what the row said.
        assertTrue(error.getText().toString(), error.getText().toString().contains("Source error"));
        assertEquals(R.drawable.audio_play, icon(row));
    }
}
