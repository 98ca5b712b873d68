/*
 * Shows the files of one folder group with a banner ad, a sortable list and a popup menu for
 * refresh and sort. A tap opens a file after the native interstitial flow, while a long press
 * enters selection mode and adds a BigFileSelectFragment toolbar whose callback routes select,
 * unselect, close and delete actions back here. Deletion goes through FileUtils.deleteFiles with a
 * RefreshCallback, which lands in reloadAfterDelete to refresh, rebuild the list and close the
 * toolbar.
 */
package app.clean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import actions.SelectAction;
import adapters.FileListAdapter;
import app.ads.AdManager;
import app.ads.AdManager2;
import app.bigfile.BigFileSelectFragment;
import category.FolderInfo;
import model.FileItem;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;
import helpers.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class ClearFilesFragment extends BaseFragment {
  public static final int BASE_ID = 0;
  public FileListAdapter adapter;
  public View emptyView, emptyView2;
  /**
   * Selection toolbar created on the first long press; it stays null until then and is checked
   * with isAdded before use because it may already have been popped.
   */
  public BigFileSelectFragment detailFragment;
  /**
   * Must be assigned before the view is created, since onViewCreated and updateList dereference it
   * for the title and the file list.
   */
  public FolderInfo folderInfo;

  @Override public int getLayout() {
    return R.layout.fragment_whats_clear;
  }

  @Override public void onResume() {
    super.onResume();
    AdManager2 instance = AdManager2.getInstance();
    Activity activity1 = getActivity();
    instance.getClass();
  }

  @Override
  @SuppressLint("ResourceAsColor")
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((TextView) view.findViewById(R.id.tv_title)).setText(folderInfo.title);
    // The banner is loaded into the al_banner frame of this fragment's layout.
    AdManager adManager = AdManager.getInstance();
    MainActivity activity2 = activity;
    FrameLayout bannerAds = view.findViewById(R.id.al_banner);
    adManager.loadBanner(activity2, bannerAds);
    RecyclerView listView = view.findViewById(R.id.rcv_file);
    listView.setLayoutManager(new LinearLayoutManager(activity));
    emptyView = view.findViewById(R.id.view1);
    emptyView2 = view.findViewById(R.id.view2);

    adapter = new FileListAdapter(activity, new ArrayList<>(), false) {

      @Override public void onItemLongPress(FileItem item, int position) {
        // In selection mode a long press behaves like a tap and only toggles the item.
        if (selectionMode) {
          item.selected = !item.selected;
          notifyItemChanged(position, false);
          updateSelection();
        } else {
          // Outside selection mode the pressed item becomes the first selected one, and the
          // selection toolbar is added without animation.
          item.selected = true;
          setSelectionMode(true);
          MainActivity activity = ClearFilesFragment.this.activity;
          int baseId = BigFileSelectFragment.initialValue;
          Bundle argument = new Bundle();
          BigFileSelectFragment fragment = new BigFileSelectFragment();
          fragment.setArguments(argument);

          // The toolbar reports actions back here; DELETE refreshes through reloadAfterDelete once
          // deletion finishes.
          fragment.callback = result -> {
            SelectAction act = (SelectAction) result;
            if (act == SelectAction.UPDATE) updateSelection();
            else if (act == SelectAction.CLOSE) adapter.setSelectionMode(false);
            else if (act == SelectAction.SELECT_ALL) {
              adapter.selectAll();
              updateSelection();
            } else if (act == SelectAction.UNSELECT_ALL) {
              adapter.clearSelection();
              updateSelection();
            } else if (act == SelectAction.DELETE) {
              FileUtils.deleteFiles(activity, adapter.getSelectedFiles(),
                  new RefreshCallback(ClearFilesFragment.this));
            }
          };

          ClearFilesFragment.this.detailFragment = fragment;
          BaseFragment.addNoAnim(activity, fragment);
        }
      }

      @Override public void onItemClick(FileItem item, int position) {
        if (selectionMode) {
          item.selected = !item.selected;
          notifyItemChanged(position, false);
          updateSelection();
        } else {
          // Outside selection mode the file opens only when the native interstitial flow runs the
          // callback.
          AdManager2.getInstance()
              .showNativeInterstitial(ClearFilesFragment.this.getActivity(), () -> FileUtils
                  .openFile(ClearFilesFragment.this.activity, item.file));
        }
      }
    };

    listView.setAdapter(adapter);

    // Called after the adapter is set, because updateList hands the filtered list to the adapter.
    updateList();

    view.findViewById(R.id.bt_more).setOnClickListener(view1 -> {
      PopupMenu popup = new PopupMenu(ClearFilesFragment.this.activity, view1);
      // Item ids 0 and 2 are the values MenuItemListener checks for Refresh and Sort by.
      popup.getMenu().add(0, 0, 0, "Refresh");//add item menu
      popup.getMenu().add(2, 2, 2, "Sort by");
      popup.show();

      popup.setOnMenuItemClickListener(new MenuItemListener(ClearFilesFragment.this));
    });
  }

  /**
   * Rebuilds folderInfo.files keeping only entries whose file still exists, so files removed
   * elsewhere drop out; for example three items with one deleted leave two. The no-file view shows
   * only when nothing remains, and the adapter sorts the survivors.
   */
  public final void updateList() {
    ArrayList<FileItem> updatedList = new ArrayList<>();

    for (FileItem fileItem : folderInfo.files) {
      File file = fileItem.file;
      if (file.exists()) {
        updatedList.add(fileItem);
      }
    }

    folderInfo.files = updatedList;
    boolean isEmpty = updatedList.size() == 0;

    view.findViewById(R.id.no_file).setVisibility(isEmpty ? View.VISIBLE : View.GONE);

    StringUtils.animateTranslationY(emptyView, 500, 100);
    StringUtils.animateTranslationY(emptyView2, 800, 185);

    adapter.sortItemsInto(updatedList);
  }

  /**
   * Pushes the current selection to the toolbar only while it is attached; before the first long
   * press or after the toolbar is popped this does nothing.
   */
  public void updateSelection() {
    if (detailFragment != null && detailFragment.isAdded()) {
      detailFragment.updateSelectionUi(adapter.getSelectedFiles());
    }
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }

  /**
   * Runs when deletion reports back: first fires the shared FileUtils.refreshCallback, which
   * LoadRunnable sets to a ReloadCallback that rescans WhatsApp folders, then drops deleted files
   * from this list, and pops the back stack to close the toolbar if it is still added.
   */
  public void reloadAfterDelete() {
    if (FileUtils.refreshCallback != null) {
      FileUtils.refreshCallback.onResult(true);
    }
    updateList();
    if (detailFragment != null && detailFragment.isAdded()) {
      activity.getSupportFragmentManager().popBackStack();
    }
  }
}
