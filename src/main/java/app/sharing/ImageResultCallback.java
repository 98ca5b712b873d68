/*
 * Adapts updateAdapter to ResultCallback: onResult ignores its argument and installs the list
 * captured at construction into the image grid's adapter.
 */
package app.sharing;

import java.util.ArrayList;

import callback.ResultCallback;

public class ImageResultCallback implements ResultCallback {
  public final ImageGridFragment fragment;
  public final ArrayList items;

  public ImageResultCallback(ImageGridFragment fragment, ArrayList items) {
    this.fragment = fragment;
    this.items = items;
  }

  @Override
  public final void onResult(Object result) {
    ((ImageGridFragment) this.fragment).updateAdapter(this.items);
  }
}
