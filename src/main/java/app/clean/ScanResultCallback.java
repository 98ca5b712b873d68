/*
 * Receives the scan's folder list off the UI thread and, if the fragment is still attached,
 * switches to the UI thread to replace the adapter's folders, redraw the list and hide the
 * progress bar.
 */
package app.clean;

import android.view.View;

import java.util.ArrayList;

import callback.ResultCallback;
import category.FolderInfo;

public class ScanResultCallback implements ResultCallback {
  public final WhatsAppClearFragment fragment;

  @Override public final void onResult(final Object result) {
    if (!fragment.isAdded()) return;

    fragment.activity.runOnUiThread(new Runnable() {
      @Override public void run() {
        // The scan result must be an ArrayList of FolderInfo; any other type fails this cast.
        ArrayList<FolderInfo> folderInfos = (ArrayList<FolderInfo>) result;

        fragment.adapter.folders = folderInfos;
        fragment.adapter.notifyDataSetChanged();

        fragment.progressBar.setVisibility(View.GONE);
      }
    });
  }

  public ScanResultCallback(WhatsAppClearFragment fragment) { this.fragment = fragment; }
}
