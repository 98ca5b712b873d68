/*
 * Lists items in a RecyclerView and drives one shared AudioPlayer, whose listener is the holder of
 * the row at position. bind fills each row and either attaches the player to it or resets it to
 * idle, so which row plays depends only on position. onPlayClick moves position, stops the old
 * file and has the old row rebound. items and position must be set before the view is created, and
 * the player is stopped and released along with the view.
 */
package audiolist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media2.AudioPlayer;
import audioview.AudioPanel;
import model.FileItem;
import ui.explorer.BaseFragment;

import com.belnofen.file.manager.R;

import java.util.ArrayList;

/**
 * Lists the audio files and plays items[position] with AudioPlayer in that file's row; tapping
 * play in another row moves the player there.
 */
public class AudioListFragment extends BaseFragment {
  public ArrayList<FileItem> items;
  /**
   * The index into items of the row that owns the player; only onPlayClick changes it after setup.
   */
  public int position;

  public AudioPlayer player;
  public RecyclerView.Adapter<AudioViewHolder> adapter;

  @Override
  public int getLayout() {
    return R.layout.fragment_audio_list;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    player = new AudioPlayer(activity);
    RecyclerView rcv = view.findViewById(R.id.rcv_audio);
    rcv.setLayoutManager(new LinearLayoutManager(activity));
    adapter =
        new RecyclerView.Adapter<AudioViewHolder>() {
          @Override
          public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AudioViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.item_audio, parent, false));
          }

          @Override
          public void onBindViewHolder(AudioViewHolder holder, int index) {
            bind(holder, index);
          }

          @Override
          public int getItemCount() {
            return items.size();
          }
        };
    rcv.setAdapter(adapter);
  }

  public void bind(final AudioViewHolder holder, int index) {
    TextView name = holder.itemView.findViewById(R.id.tv_audio_name);
    name.setText(items.get(index).getName());
    // Listeners are set again on every bind. The click reads the holder's current adapter position
    // rather than the bound index, which can be stale after items move.
    holder.panel.playButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onPlayClick(holder, holder.getAdapterPosition());
          }
        });
    holder.panel.seekBar.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {}

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            // Only the playing row seeks; play() restarts from startPosition once the player
            // has stopped.
            if (player.listener != holder) return;
            player.startPosition = seekBar.getProgress();
            player.player.seekTo(seekBar.getProgress());
          }
        });
    if (index == position) {
      player.listener = holder;
      // The first bind of the row starts its file.
      if (player.url == null) {
        player.url = items.get(index).file.getPath();
        player.play();
      }
    } else {
      // A recycled holder may still show the player or an error.
      if (player.listener == holder) {
        player.listener = null;
      }
      AudioPanel panel = holder.panel;
      panel.seekBar.setProgress(0);
      panel.currentTime.setText(R.string.audio_time_zero);
      panel.totalTime.setText(R.string.audio_time_zero);
      panel.playButton.setImageResource(R.drawable.audio_play);
      panel.stopAnimation();
      // 0 is the panel's ready state.
      panel.state = 0;
      holder.itemView.findViewById(R.id.tv_audio_error).setVisibility(View.GONE);
    }
  }

  public void onPlayClick(AudioViewHolder holder, int index) {
    // A holder that is not laid out, or whose row is being removed, reports NO_POSITION, and the
    // tap is then ignored.
    if (index == RecyclerView.NO_POSITION) return;
    if (index != position) {
      // The player moves to this row from the start; the old row is rebound idle.
      player.stop();
      int old = position;
      position = index;
      // The listener moves before the old row is rebound, so that rebind sees a different position
      // and resets the old holder without detaching this one.
      player.listener = holder;
      player.url = items.get(index).file.getPath();
      player.startPosition = 0;
      adapter.notifyItemChanged(old);
      player.play();
    } else if (player.isPlaying()) {
      player.pause();
    } else {
      player.play();
    }
  }

  @Override
  public void onDestroyView() {
    // stop() also ends the progress loop; the engine goes with the screen.
    player.stop();
    player.player.release();
    super.onDestroyView();
  }
}
