/*
 * Wraps one inflated audio row and builds its AudioPanel once from that row's views, so every
 * rebind reuses the same panel.
 */
package audiolist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media2.PlayerCallbacks;
import audioview.AudioPanel;

import com.belnofen.file.manager.R;

/**
 * One audio row; it is the AudioPlayer's listener while its file plays.
 */
public class AudioViewHolder extends RecyclerView.ViewHolder implements PlayerCallbacks.Listener {
  public AudioPanel panel;

  public AudioViewHolder(View itemView) {
    super(itemView);
    panel = new AudioPanel(itemView.getContext(), itemView);
  }

  /** Shows the error under the row; nothing plays any more, so the button goes back to play. */
  public void onError(Exception e) {
    TextView errorText = itemView.findViewById(R.id.tv_audio_error);
    // The message is shown as given; bind hides this text again when the holder is reused for
    // another row.
    errorText.setText(e.getMessage());
    errorText.setVisibility(View.VISIBLE);
    panel.playButton.setImageResource(R.drawable.audio_play);
    panel.stopAnimation();
  }
}
