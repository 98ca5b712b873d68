/*
 * Shows one album's existing media as a four-column grid grouped under date headers, with a
 * selection mode that drives file actions. reloadFiles builds the list on a background thread,
 * then ImageListUpdate delays ImageRevealRunnable until at least 400 ms after the load began. A
 * long press, or any item of the popup menu, adds a SelectionFragment whose listener routes each
 * SelectAction to handleAction. selectionBar is the state that the adapter, handleAction and
 * hideSelectionBar share, and albumInfo must be set before the view is created.
 */
package app.gallery;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import model.Album;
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

public class AlbumDetailFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;

    public SelectionFragment selectionBar;
    public View progressBar;
    public RecyclerView recyclerView;
    /**
     * Must be assigned before onViewCreated, because its name sets the title and its items are the
     * files that reloadFiles scans.
     */
    public Album albumInfo;
    /**
     * Set at the start of each load; ImageListUpdate measures the elapsed time from it.
     */
    public long loadStartTime = 0;



    @Override
    public int getLayout() {
        return R.layout.fragment_image_album_view;
    }

    public MediaGridAdapter adapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(albumInfo.name);
        AdManager.getInstance().loadBanner(activity, (FrameLayout) view.findViewById(R.id.al_banner));
        progressBar = view.findViewById(R.id.pb_load);
        recyclerView = view.findViewById(R.id.rcv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        // An item with a null title takes one of the four columns; any item with a title, even an
        // empty one, spans all four and gets a row to itself.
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
        adapter = new ImageAdapter(activity, new ArrayList<>());



        recyclerView.setAdapter(adapter);
        reloadFiles();
        View moreButton = view.findViewById(R.id.bt_more);
        moreButton.setOnClickListener(v -> {
            // 显示弹出菜单
            showPopupMenu(view);
        });

    }

    /**
     * Swaps in the list by reference and redraws every row, so the span lookup reads the new list
     * at once.
     */
    public void updateItems(ArrayList items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only checks that the singleton exists; a null instance throws NullPointerException here.
        AdManager2 adManager = AdManager2.getInstance();
        Objects.requireNonNull(adManager);
    }



    /**
     * Enters select mode with nothing selected and adds the bar without animation; returning false
     * leaves the menu click unconsumed.
     */
    public boolean startSelectMode() {
        adapter.setSelectMode(true);
        selectionBar = SelectionFragment.newInstance();
        selectionBar.actionListener = new AlbumActionCallback(this);
        BaseFragment.addNoAnim(activity, selectionBar);
        return false;
    }

    public class ImageAdapter extends MediaGridAdapter {
        public ImageAdapter(Context context, ArrayList<MediaItem> items) {
            super(context, items);
        }

        @Override
        public void onItemClick(int index, MediaItem image) {
            if (selectMode) {
                image.selected = !image.selected;
                notifyItemRangeChanged(index, 1, null);

                updateSelectionBar();

            } else {
                // The viewer is opened only inside onAdClosed, never directly from the tap.
                AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        ImageViewerFragment previewFragment = ImageViewerFragment.newInstance();
                        // The viewer gets the adapter's own list, header and padding items
                        // included, with the tapped item set as image.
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
                notifyItemRangeChanged(index, 1, null);
                updateSelectionBar();
            } else {
                image.selected = true;
                setSelectMode(true);
                selectionBar = SelectionFragment.newInstance();
                selectionBar.actionListener = new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        SelectAction action = (SelectAction) result;
                        // getOuter is needed here because inside the anonymous callback, this
                        // refers to the callback and not to the fragment.
                        getOuter().handleAction(action);
                    }
                };
                BaseFragment.addNoAnim(activity, selectionBar);
            }
        }

        final AlbumDetailFragment getOuter() {
            return AlbumDetailFragment.this;
        }

    }

    public void reloadFiles() {
        loadStartTime = System.currentTimeMillis();
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            for (MediaItem item : albumInfo.items) {
                // Files deleted since the album was built are dropped here, so they never reach
                // the grid.
                if (item.file.exists()) {
                    files.add(item.file);
                }
            }
            // Group the files by relative day, newest group first
            Map<String, ArrayList<MediaItem>> map = new HashMap<>();
            for (File file : files) {
                // Labels use day resolution relative to now, so files modified on the same day
                // share one key; for example, two photos from this morning and one from two days
                // ago form two groups.
                String header = DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
                ArrayList<MediaItem> list = map.get(header);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(new MediaItem(file));
                map.put(header, list);
            }

            ArrayList<MediaItem> items = new ArrayList<>();

            ArrayList<DateHeader> headers = new ArrayList<>();
            for (String key : map.keySet()) {
                ArrayList<MediaItem> list = map.get(key);
                if (list != null) {
                    if (list.size() > 0) {
                        // A group's time is the lastModified of the first file added to it, which
                        // follows the order of albumInfo.items.
                        headers.add(new DateHeader(list.get(0).file.lastModified(), key));
                    }
                }
            }

            headers.sort(new ImageGroupTimeComparator(this));

            for (DateHeader header : headers) {
                ArrayList<MediaItem> list = map.get(header.label);
                if (list != null) {

                    // Within a group the newest file comes first; each comparison reads
                    // lastModified from the filesystem again.
                    list.sort(new ImageItemTimeComparator(this));

                    items.add(new MediaItem(null, false, header.label));
                    items.addAll(list);
                }
            }
            // Two file-less items end every list, so even an album with no existing files yields a
            // list of two items.
            items.add(new MediaItem(null, false, ""));
            items.add(new MediaItem(null, false, ""));

            // Views may only be touched on the UI thread, so the finished list is posted there to
            // ImageListUpdate.
            activity.runOnUiThread(new ImageListUpdate(this, items));

        }).start();
    }


    /**
     * The checks run in order and each matched branch returns, so an action with no branch does
     * nothing.
     */
    public void handleAction(SelectAction action) {

        if (action == SelectAction.UPDATE) {
            updateSelectionBar();
            return;
        }

        if (action == SelectAction.CLOSE) {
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
            FileUtils.deleteFiles(activity, adapter.getSelectedFiles(), new ReloadAlbumsCallback(this));
            return;
        }

        if (action == SelectAction.RENAME) {
            // Only the first selected file is used, so get(0) needs at least one selected file.
            FileUtils.showRenameDialog(activity, (File) adapter.getSelectedFiles().get(0), new RenamedFileCallback(this));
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
            FileUtils.moveToSecret(activity, adapter.getSelectedFiles(), new ClearFolderCallback(this));
            return;
        }

    }

    public void updateSelectionBar() {
        // Guarded because the bar is null before the first selection and no longer added once it
        // has been popped.
        if (selectionBar != null && selectionBar.isAdded()) {
            selectionBar.updateSelection(adapter.getSelectedFiles());
        }
    }

    public final void hideSelectionBar() {
        // Pops only while the bar is added, so a call made when no bar is showing does nothing.
        if (selectionBar != null && selectionBar.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Reloads the grid, passes a TabRefreshCallbackB to getFragment for the ImageTabsFragment,
     * then hides the bar; reloadAfterRename takes the same steps with TabRefreshCallback.
     */
    public void refreshAfterChange() {
        reloadFiles();
        BaseFragment.getFragment(activity, ImageTabsFragment.class, new TabRefreshCallbackB(this));
        hideSelectionBar();
    }

    public void reloadAndHide() {
        reloadFiles();
        hideSelectionBar();
    }

    public void showPopupMenu(View anchor) {
        // The menu is anchored to the more_fix view inside the root rather than to the tapped
        // button, and whichever item is clicked starts select mode.
        PopupMenu popup = new PopupMenu(activity, anchor.findViewById(R.id.more_fix));
        popup.getMenu().add(1, 1, 1, "Select");
        popup.show();
        popup.setOnMenuItemClickListener(new AlbumMenuClickListener(this));
    }

    public void reloadAfterRename() {
        reloadFiles();
        BaseFragment.getFragment(activity, ImageTabsFragment.class, new TabRefreshCallback(this));
        hideSelectionBar();
    }

    @Override
    public void onPause() {
        // Pops the selection bar before pausing, so it is not left on the back stack after leaving
        // the screen.
        hideSelectionBar();
        super.onPause();
    }
}
