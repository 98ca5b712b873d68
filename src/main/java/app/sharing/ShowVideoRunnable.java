/*
 * Runs once the minimum loading delay has passed. If the fragment is still added, it hides the
 * progress bar and fades the grid to alpha 0 over 50 ms. VideoFadeInRunnable, given the list and a
 * 200 ms duration, runs as the end action.
 */
package app.sharing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ResultCallback;

public class ShowVideoRunnable implements Runnable {
  public final VideoGridFragment fragment;
  public final ArrayList items;

  public ShowVideoRunnable(VideoGridFragment fragment, ArrayList items) {
    this.fragment = fragment;
    this.items = items;
  }

  @Override
  public final void run() {
    VideoGridFragment f = this.fragment;
    ArrayList data = this.items;
    // The delay can outlast the fragment; a removed fragment gets no view changes.
    if (f.isAdded()) {
      f.progressBar.setVisibility(View.GONE);

      RecyclerView recyclerView = f.recyclerView;
      ResultCallback callback = new VideoResultCallback(f, data);

      // A ViewPropertyAnimator starts on its own on the next frame, so no start call is needed;
      // the data swap waits until alpha reaches 0.
      recyclerView.animate()
          .alpha(0f)
          .setDuration(50)
          .withEndAction(new VideoFadeInRunnable(f, callback, recyclerView, 200));
    }
  }
}
