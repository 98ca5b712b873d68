/*
 * Runs as the end action of the grid's fade-out. While the fragment is still added, it hands the
 * new list to the adapter through the callback. It then passes the grid's animator, fadeDuration
 * and a target alpha of 1.0 to StringUtils.animateAlpha.
 */
package app.sharing;

import androidx.recyclerview.widget.RecyclerView;

import callback.ResultCallback;
import helpers.StringUtils;

public class ImageFadeInRunnable implements Runnable {
  public final ImageGridFragment fragment;
  public final ResultCallback callback;
  public final RecyclerView recyclerView;
  public final int fadeDuration;

  public ImageFadeInRunnable(ImageGridFragment fragment, ResultCallback callback,
      RecyclerView recyclerView, int fadeDuration) {
    this.fragment = fragment;
    this.callback = callback;
    this.recyclerView = recyclerView;
    this.fadeDuration = fadeDuration;
  }

  @Override
  public final void run() {
    // The fragment may have been removed during the fade; in that case the grid and adapter are
    // left untouched.
    if (this.fragment.isAdded()) {
      this.callback.onResult(Boolean.TRUE);
      StringUtils.animateAlpha(this.recyclerView.animate(), this.fadeDuration, 1.0F);
    }
  }
}
