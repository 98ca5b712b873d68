/*
 * Runs once an ad is closed: opens a ClearFilesFragment for the chosen folder on the activity of
 * the adapter's fragment, assigning folderInfo before adding so the new fragment's onViewCreated
 * can read it.
 */
package app.clean;

import android.os.Bundle;

import com.belnofen.file.manager.activities.MainActivity;

import app.ads.AdManager;
import category.FolderInfo;
import ui.explorer.BaseFragment;

public class FragmentOpenCallback implements AdManager.AdCloseListener {
  public final WhatsAppAdapter adapter;
  public final FolderInfo folderInfo;

  @Override public void onAdClosed() {
    MainActivity activity = adapter.fragment.activity;
    int base_id = ClearFilesFragment.BASE_ID;
    Bundle argument = new Bundle();
    ClearFilesFragment fragment = new ClearFilesFragment();
    fragment.setArguments(argument);
    fragment.folderInfo = folderInfo;
    BaseFragment.add(activity, fragment);
  }

  public FragmentOpenCallback(WhatsAppAdapter adapter, FolderInfo folderInfo) {
    this.adapter = adapter;
    this.folderInfo = folderInfo;
  }
}
