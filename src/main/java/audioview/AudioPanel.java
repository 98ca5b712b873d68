/*
 * Looks up a row's seek bar, time texts and play button once, in the constructor, and keeps them
 * with the row view so callers can set them directly. state is a plain int that the panel itself
 * never changes; callers write it.
 */
package audioview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnofen.file.manager.R;

/**
 * The player controls of one audio row; AudioPlayer writes the position, times, button and state.
 */
public class AudioPanel {
  public SeekBar seekBar;
  public TextView currentTime;
  public TextView totalTime;
  public ImageView playButton;
  /** 0 ready, 1 playing, 2 paused, 4 ended. */
  public int state;
  /** The row; its R.id.img_audio rotates while playing. */
  public View view;
  public Context activity;

  public AudioPanel(Context activity, View view) {
    this.activity = activity;
    this.view = view;
    seekBar = view.findViewById(R.id.sb_audio);
    currentTime = view.findViewById(R.id.tv_audio_current);
    totalTime = view.findViewById(R.id.tv_audio_total);
    playButton = view.findViewById(R.id.bt_audio_play);
  }

  /** Stops the rotation of img_audio. */
  public void stopAnimation() {
    // The image is looked up on every call, because only the bar, the times and the button are
    // cached.
    view.findViewById(R.id.img_audio).clearAnimation();
  }
}
