/*
 * Adapts updateAdapter to ResultCallback: onResult ignores its argument and installs the list
 * captured at construction into the video grid's adapter.
 */
package app.sharing;

import java.util.ArrayList;

import callback.ResultCallback;

public class VideoResultCallback implements ResultCallback {
  public final VideoGridFragment fragment;
  public final ArrayList items;

  public VideoResultCallback(VideoGridFragment fragment, ArrayList items) {
    this.fragment = fragment;
    this.items = items;
  }

  @Override
  public final void onResult(Object result) {
    ((VideoGridFragment) this.fragment).updateAdapter(this.items);
  }
}
