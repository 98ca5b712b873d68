/*
 * Checks with Robolectric that the Audio tile lists only audio files, newest first, each with its
 * size and duration.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.gallery.Media;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Media.TALL)
public class AudioFragmentTest {
    private MainActivity main;

    @Before
    public void twoSongs() {
        main = Media.startApp();
        long now = System.currentTimeMillis();
        // 3_725_000 is expected back as 1:02:05 (3725 s), and 185_000 on the next line as 03:05
        // (185 s), so an hour or more gains an hours field.
        Media.timed("Music/old.wav", Media.wav(100), now - Media.DAY, 3_725_000);
        Media.timed("Download/new.mp3", new byte[2048], now, 185_000);
        // A PNG in the same storage must not appear among the audio rows.
        Media.file("DCIM/photo.png", Media.PNG, now);
    }

    @Test
    public void theAudioTileListsTheAudioFilesNewestFirstWithSizeAndDuration() {
        Media.tile(main, "Audio");
        AudioFragment audio = Media.screen(main, AudioFragment.class);
        RecyclerView list = audio.view.findViewById(R.id.rcv_audio);
        // Called only for its effect, with the result unused; new.mp3 must be a row before the
        // order is compared.
        Media.row(list, "new.mp3");
        // Exactly two rows: new.mp3, made now, comes before old.wav, made a day earlier.
        assertEquals(List.of("new.mp3", "old.wav"), Media.rows(list));
        // 2048 bytes show as 2 KB, with two spaces between size and duration.
        assertEquals("2 KB  03:05", ((TextView) Media.row(list, "new.mp3").findViewById(R.id.tv_info)).getText().toString());
        assertEquals("1 KB  1:02:05", ((TextView) Media.row(list, "old.wav").findViewById(R.id.tv_info)).getText().toString());
    }
}
