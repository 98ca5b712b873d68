/*
 * Shows every video file as a four-column grid grouped under relative-day headers, with tap to
 * play and long-press multi-select. loadFiles scans on a background thread and builds one flat
 * list in which each header item is followed by its files. It posts that list through
 * FileListUpdater, which waits until 400 ms after lastLoadTime before FileListAnimator fades it
 * in. Panel actions come back into handleAction. The adapter's selection flags and selectionPanel
 * are the shared state, and the panel is closed by popping the back stack only while it is added.
 */
package app.browse;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ClipboardMode;
import actions.SelectAction;
import adapters.ImageListAdapter;
import app.ads.AdManager;
import app.ads.AdManager2;
import ui.explorer.BaseFragment;
import callback.ResultCallback;
import clipboard.ClipboardState;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.activities.VideoPlayActivity;
import model.DateHeader;
import model.MediaItem;
import app.explorer.SelectionFragment;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FileListFragment extends BaseFragment {
    public ImageListAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;
    /**
     * Wall-clock time when the latest scan started. FileListUpdater measures the 400 ms minimum
     * loading display from this value.
     */
    public long lastLoadTime = 0;
    /**
     * Set on the first long press and never cleared in this class, so every use first checks
     * isAdded.
     */
    public SelectionFragment selectionPanel;

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the secondary ad manager; no ad is shown here
        AdManager2.getInstance();
    }

    /**
     * Sends the current selected files to the panel. It does nothing when there is no panel or the
     * panel has been removed, so toggles made without a panel change only the adapter.
     */
    public void updateSelectionPanel() {
        if (selectionPanel != null && selectionPanel.isAdded()) {
            selectionPanel.updateSelection(adapter.getSelectedFiles());
        }
    }

    /**
     * Dispatches one panel action to the adapter, FileUtils or the clipboard. DELETE, RENAME and
     * MOVE_TO_SECRET hand over callbacks built on this fragment, while ADD_FAVORITE closes the
     * panel itself. Any other value does nothing.
     */
    public void handleAction(SelectAction action) {
        if (action == SelectAction.DELETE) {
            FileUtils.deleteFiles(activity, adapter.getSelectedFiles(), new AllVideosUpdateCallback(this));
        } else if (action == SelectAction.RENAME) {
            // Acts only on the first selected file, and get(0) throws if nothing is selected. The
            // same holds for OPEN_WITH below.
            FileUtils.showRenameDialog(activity, (File) adapter.getSelectedFiles().get(0), new AllVideosFileCallback(this));
        } else if (action == SelectAction.ADD_FAVORITE) {
            FileUtils.addFavorites(adapter.getSelectedFiles());
            FileUtils.showToast(activity, "Added");
            dismissSelection();
        } else if (action == SelectAction.CLOSE) {
            // Turns off selection mode in the adapter only; the panel and the back stack are left
            // as they are.
            adapter.setSelectionMode(false);
        } else if (action == SelectAction.PROPERTIES) {
            FileUtils.showProperties(activity, adapter.getSelectedFiles());
        } else if (action == SelectAction.COPY) {
            ClipboardState clipboard = activity.helper;
            // Writes the selection and the mode into the activity's shared clipboard state before
            // apply, then pops the top back-stack entry.
            clipboard.files = adapter.getSelectedFiles();
            clipboard.mode = ClipboardMode.COPY;
            clipboard.apply(activity);
            activity.getSupportFragmentManager().popBackStack();
        } else if (action == SelectAction.MOVE) {
            ClipboardState clipboard = activity.helper;
            clipboard.files = adapter.getSelectedFiles();
            clipboard.mode = ClipboardMode.CUT;
            clipboard.apply(activity);
            activity.getSupportFragmentManager().popBackStack();
        } else if (action == SelectAction.UNSELECT_ALL) {
            adapter.clearSelection();
            updateSelectionPanel();
        } else if (action == SelectAction.SELECT_ALL) {
            adapter.selectAllImages();
            updateSelectionPanel();
        } else if (action == SelectAction.OPEN_WITH) {
            FileUtils.openWith(activity, (File) adapter.getSelectedFiles().get(0));
        } else if (action == SelectAction.UPDATE) {
            updateSelectionPanel();
        } else if (action == SelectAction.MOVE_TO_SECRET) {
            FileUtils.moveToSecret(activity, adapter.getSelectedFiles(), new AllVideosRefreshCallback(this));
        }
    }

    /**
     * Pops only while the panel is added, so with no panel showing the back stack is left alone.
     */
    public final void dismissSelection() {
        if (selectionPanel != null && selectionPanel.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.recycler_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.pb_load);
        recyclerView = view.findViewById(R.id.rcv);
        // Four columns; the span lookup below returns the same count so that header rows are full
        // width.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Date headers take the whole row
            @Override
            public int getSpanSize(int position) {
                // Any item whose title is non-null fills a whole row, which includes the two
                // padding items with an empty title. File items have a null title and take one
                // cell.
                return adapter.items.get(position).title != null ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        adapter = new ImageListAdapter(activity, new ArrayList<>()) {
            @Override
            public void onItemClick(int position, MediaItem item) {
                // Outside selection mode, a tap first shows the native interstitial and opens the
                // player with the file path only after the ad is closed.
                if (!selectionMode) {
                    AdManager2.getInstance().showNativeInterstitial(FileListFragment.this.getActivity(), new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            VideoPlayActivity.start(FileListFragment.this.activity, item.file.getPath());
                        }
                    });
                } else {
                    // In selection mode, a tap flips this item's flag, redraws only this position
                    // and refreshes the panel's count.
                    item.selected = !item.selected;
                    notifyItemRangeChanged(position, 1, null);
                    FileListFragment.this.updateSelectionPanel();
                }
            }

            @Override
            public void onItemLongPress(int position, MediaItem item) {
                // The first long press selects the pressed item, turns on selection mode and adds
                // a new panel whose results go to handleAction. Later long presses only toggle the
                // item, like taps.
                if (!selectionMode) {
                    item.selected = true;
                    setSelectionMode(true);
                    FileListFragment fragment = FileListFragment.this;
                    MainActivity activity = fragment.activity;
                    SelectionFragment panel = SelectionFragment.newInstance();
                    panel.actionListener = new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            FileListFragment.this.handleAction((SelectAction) result);
                        }
                    };
                    fragment.selectionPanel = panel;
                    addNoAnim(activity, panel);
                } else {
                    item.selected = !item.selected;
                    notifyItemRangeChanged(position, 1, null);
                    FileListFragment.this.updateSelectionPanel();
                }
            }
        };

        recyclerView.setAdapter(adapter);

        loadFiles();
    }

    /**
     * Replaces the whole list and redraws every row, so it must run on the main thread.
     */
    public void setData(ArrayList<MediaItem> all) {
        adapter.items = all;
        adapter.notifyDataSetChanged();
    }

    public void loadFiles() {
        // Recorded before the thread starts, so the 400 ms minimum covers the whole scan.
        lastLoadTime = System.currentTimeMillis();
        loadingView.setVisibility(View.VISIBLE);
        // Scanning, grouping and sorting run off the main thread; only the finished list is sent
        // back through runOnUiThread.
        new Thread(() -> {
            ArrayList<MediaItem> ret = new ArrayList<>();

            ArrayList<File> all = FileUtils.getVideoFiles();

            HashMap<String, ArrayList<MediaItem>> vl = new HashMap<>();
            for (File f : all) {
                // Day resolution gives one label per relative day, and files whose labels are
                // equal share one group in the map.
                String date = DateUtils.getRelativeTimeSpanString(f.lastModified(), System.currentTimeMillis(), 24 * 60 * 60 * 1000).toString();

                ArrayList<MediaItem> gl = vl.get(date);
                if (gl == null) {
                    gl = new ArrayList<>();
                }
                gl.add(new MediaItem(f));
                vl.put(date, gl);
            }

            ArrayList<DateHeader> headers = new ArrayList<>();
            for (String it : vl.keySet()) { // like today, 1day ago
                ArrayList<MediaItem> timePart = vl.get(it);
                if (timePart == null || timePart.size() <= 0) continue;

                // A group's header time is the modification time of the group's first file in scan
                // order, and the header sort below uses this time.
                DateHeader header = new DateHeader(timePart.get(0).file.lastModified(), it);
                headers.add(header);
            }

            // Headers are sorted newest first. Each group is then sorted newest first and emitted
            // as a header item followed by its files, so the most recent day's header comes first.
            headers.sort(new FileDateComparator(this));
            for (DateHeader header : headers) {
                ArrayList<MediaItem> tp = vl.get(header.label);
                if (tp != null) {
                    tp.sort(new FileModifiedComparator(this));
                    // A header item has no file and keeps the label as its title, which makes the
                    // span lookup give it a full row.
                    ret.add(new MediaItem(null, false, header.label));
                    ret.addAll(tp);
                }
            }

            // Two empty entries pad the end of the grid
            ret.add(new MediaItem(null, false, ""));
            ret.add(new MediaItem(null, false, ""));
            // Sends the list to the main thread, where FileListUpdater holds the fade-in until 400
            // ms after lastLoadTime.
            activity.runOnUiThread(new FileListUpdater(this, ret));
        }).start();
    }

    /**
     * Rescans, calls getFragment for VideoFragment with a callback built on this fragment, then
     * closes the panel. reloadAfterRename follows the same three steps with a different callback.
     */
    public void reloadAfterDelete() {
        loadFiles();
        getFragment(activity, VideoFragment.class, new VideoTabsUpdateCallback(this));
        dismissSelection();
    }

    /**
     * Rescans and closes the panel without contacting VideoFragment.
     */
    public void refreshFiles() {
        loadFiles();
        dismissSelection();
    }

    public void reloadAfterRename() {
        loadFiles();
        getFragment(activity, VideoFragment.class, new VideoTabsPageCallback(this));
        dismissSelection();
    }

    public static final int REQUEST_CODE = 0;
}
