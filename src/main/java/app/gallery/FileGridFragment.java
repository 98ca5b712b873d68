/*
 * Shows every file that FileUtils.getImageFiles returns as a four-column grid grouped by relative
 * day, with a selection mode that runs file actions. The anonymous adapter toggles selection or
 * opens ImageViewerFragment, and a long press adds a SelectionFragment whose listener feeds
 * handleAction. reloadFiles groups and sorts the files on a worker thread, then FileGridLoadResult
 * schedules FileGridRevealRunnable so that the progress bar stays up for at least 400 ms.
 */
package app.gallery;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import model.DateHeader;
import model.MediaItem;
import callback.ResultCallback;
import actions.ClipboardMode;
import actions.SelectAction;
import clipboard.ClipboardState;
import adapters.MediaGridAdapter;
import app.ads.AdManager;
import app.ads.AdManager2;
import app.explorer.SelectionFragment;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FileGridFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;

    public SelectionFragment selectionBar;
    public View progressBar;
    public RecyclerView recyclerView;
    /**
     * Start time of the latest load; FileGridLoadResult subtracts it from the current time to size
     * the reveal delay.
     */
    public long loadStartTime = 0;

    @Override
    public int getLayout() {
        return R.layout.recycler_view;
    }

    public MediaGridAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pb_load);
        recyclerView = view.findViewById(R.id.rcv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        // An item with a null title takes one of the four columns; any non-null title, even an
        // empty string, makes the item a full-width row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.items.get(position).title == null) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // As an anonymous inner subclass, the adapter reaches this fragment's selectionBar,
        // updateSelectionBar and handleAction directly.
        adapter = new MediaGridAdapter(activity, new ArrayList<>()) {
            @Override
            public void onItemClick(int index, MediaItem image) {
                if (selectMode) {
                    image.selected = !image.selected;
                    // Rebinds only the toggled cell, then pushes the new selection to the bar.
                    notifyItemRangeChanged(index, 1,null);
                    updateSelectionBar();
                } else {
                    // The viewer opens only in the AdCloseListener callback rather than on the tap
                    // itself.
                    AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            ImageViewerFragment previewFragment = ImageViewerFragment.newInstance();
                            previewFragment.images = adapter.items;
                            previewFragment.image = image;
                            BaseFragment.add(activity, previewFragment);
                        }
                    });
                }
            }

            @Override
            public void onItemLongClick(int index, MediaItem image) {
                if (selectMode) {
                    image.selected = !image.selected;
                    notifyItemRangeChanged(index, 1,null);
                    updateSelectionBar();
                } else {
                    // A long press outside select mode marks the pressed item before turning on
                    // select mode, so the bar starts with one file chosen.
                    image.selected = true;
                    setSelectMode(true);
                    selectionBar = SelectionFragment.newInstance();
                    selectionBar.actionListener = new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            SelectAction action = (SelectAction) result;
                            // Every result the bar reports goes through handleAction; a result
                            // that is not a SelectAction throws ClassCastException.
                            handleAction(action);
                        }
                    };
                    BaseFragment.addNoAnim(activity, selectionBar);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        reloadFiles();
    }

    public void updateItems(ArrayList items){
        adapter.items=items;
        adapter.notifyDataSetChanged();
    }



    @Override
    public void onResume() {
        super.onResume();
        AdManager2 adManager = AdManager2.getInstance();
        Objects.requireNonNull(adManager);
    }





    /**
     * The checks run in order, one per action, and each returns after its work, so an action with
     * no branch is ignored.
     */
    public void handleAction(SelectAction action) {

        if (action == SelectAction.UPDATE) {
            updateSelectionBar();
            return;
        }

        if (action == SelectAction.CLOSE) {
            // Only the adapter leaves select mode in this branch; the bar is not popped.
            adapter.setSelectMode(false);
            return;
        }

        if (action == SelectAction.SELECT_ALL) {
            adapter.selectAll();
            updateSelectionBar();
            return;
        }

        if (action == SelectAction.UNSELECT_ALL) {
            adapter.clearSelection();
            updateSelectionBar();
            return;
        }

        if (action == SelectAction.DELETE) {
            FileUtils.deleteFiles(activity, adapter.getSelectedFiles(), new RefreshAlbumsCallback(this));
            return;
        }

        if (action == SelectAction.RENAME) {
            // get(0) picks the first selected file, so this branch needs a non-empty selection.
            FileUtils.showRenameDialog(activity, (File) adapter.getSelectedFiles().get(0), new RenameReloadCallback(this));
            return;
        }

        if (action == SelectAction.ADD_FAVORITE) {
            FileUtils.addFavorites(adapter.getSelectedFiles());
            FileUtils.showToast(activity, "Added");
            hideSelectionBar();
            return;
        }

        if (action == SelectAction.PROPERTIES) {
            FileUtils.showProperties(activity, adapter.getSelectedFiles());
            return;
        }

        if (action == SelectAction.COPY) {
            // Overwrites the files and mode stored on activity.helper and starts it, then pops the
            // top back-stack entry without checking what that entry is.
            ClipboardState clipboard = activity.helper;
            clipboard.files = adapter.getSelectedFiles();
            clipboard.mode = ClipboardMode.COPY;
            clipboard.start(activity);
            activity.getSupportFragmentManager().popBackStack();
            return;
        }

        if (action == SelectAction.MOVE) {
            ClipboardState clipboard = activity.helper;
            clipboard.files = adapter.getSelectedFiles();
            clipboard.mode = ClipboardMode.CUT;
            clipboard.start(activity);
            activity.getSupportFragmentManager().popBackStack();
            return;
        }

        if (action == SelectAction.OPEN_WITH) {
            FileUtils.openWith(activity, (File) adapter.getSelectedFiles().get(0));
            return;
        }

        if (action == SelectAction.MOVE_TO_SECRET) {
            FileUtils.moveToSecret(activity, adapter.getSelectedFiles(), new ClearCallback(this));
            return;
        }

    }

    public void updateSelectionBar() {
        // Guarded because the bar is null before the first long press and no longer added once it
        // has been popped.
        if (selectionBar != null && selectionBar.isAdded()) {
            selectionBar.updateSelection(adapter.getSelectedFiles());
        }
    }

    /**
     * Reloads the grid, passes a ReloadCallback to getFragment for the ImageTabsFragment, then
     * pops the bar; reloadAfterRename does the same with RefreshCallback.
     */
    public void refreshAfterChange() {
        reloadFiles();
        BaseFragment.getFragment(activity, ImageTabsFragment.class, new ReloadCallback(this));
        hideSelectionBar();
    }

    public void reloadAndHide() {
        reloadFiles();
        hideSelectionBar();
    }

    public void reloadAfterRename() {
        reloadFiles();
        BaseFragment.getFragment(activity, ImageTabsFragment.class, new RefreshCallback(this));
        hideSelectionBar();
    }


    public void reloadFiles() {
        loadStartTime = System.currentTimeMillis();
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            // Files are used exactly as getImageFiles returns them, with no existence check.
            ArrayList<File> files = FileUtils.getImageFiles();
            // Group the files by relative day, newest group first
            Map<String, ArrayList<MediaItem>> map = new HashMap<>();
            for (File file : files) {
                // Labels use day resolution relative to now, so files modified on the same day
                // share one label and therefore one list in the map.
                String header = DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
                ArrayList<MediaItem> list = map.get(header);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new MediaItem(file));
                // This put is needed for a newly created list; for an existing key it stores the
                // same list again.
                map.put(header, list);
            }

            ArrayList<MediaItem> items = new ArrayList<>();

            ArrayList<DateHeader> headers = new ArrayList<>();
            // HashMap iteration order is arbitrary, which is why the headers are collected and
            // sorted below.
            for (String key : map.keySet()) {
                ArrayList<MediaItem> list = map.get(key);
                if (list != null) {
                    if (list.size() > 0) {
                        // A group's time comes from the first file added to it, following the
                        // order that getImageFiles returned.
                        headers.add(new DateHeader(list.get(0).file.lastModified(), key));
                    }
                }
            }

            headers.sort(new FileGroupTimeComparator(this));

            for (DateHeader header : headers) {
                ArrayList<MediaItem> list = map.get(header.label);
                if (list != null) {

                    list.sort(new FileItemTimeComparator(this));

                    // For two files from today and one from yesterday, the list becomes: today's
                    // header, the newer file, the older file, yesterday's header, that file, then
                    // the two padding items.
                    items.add(new MediaItem(null, false, header.label));
                    items.addAll(list);
                }
            }
            // Two file-less items close every list, so even with no images the adapter holds two
            // items.
            items.add(new MediaItem(null, false, ""));
            items.add(new MediaItem(null, false, ""));


            // Views may only be touched on the UI thread, so the result is posted there.
            activity.runOnUiThread(new FileGridLoadResult(this, items));

        }).start();
    }

    public final void hideSelectionBar() {
        // Pops only while the bar is added, so a call made when no bar is showing does nothing.
        if (selectionBar != null && selectionBar.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
