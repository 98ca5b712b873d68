/*
 * Shows the files of one Album as a three-column grid grouped under relative-day headers, with a
 * banner and tap to play. Multi-select starts either from a long press or from the more menu.
 * model must be set before the view is created, because onViewCreated reads its name and
 * loadAlbums reads its items. loadAlbums builds a list of headers and files on a background thread
 * and hands it to AlbumListUpdater, which waits until 400 ms after lastLoadTime before
 * AlbumListAnimator fades it in. Panel actions return through handleAction, and the panel is
 * popped on pause.
 */
package app.browse;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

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
import model.Album;
import model.DateHeader;
import model.MediaItem;
import app.explorer.SelectionFragment;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageAlbumFragment extends BaseFragment {
    public ImageListAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;

    /**
     * The album being shown. Each of its items needs a non-null file, since loadAlbums calls
     * exists on every one.
     */
    public Album model;
    /**
     * Start time of the latest load. AlbumListUpdater keeps the loading view up until 400 ms after
     * it.
     */
    public long lastLoadTime = 0;
    /**
     * Set by a long press or by startSelection and never cleared here, so every use first checks
     * isAdded.
     */
    public SelectionFragment selectionPanel;

    /**
     * Grid adapter for the album that routes taps and long presses back to this fragment's
     * selection state and player launch.
     */
    public class ImageAlbumAdapter extends ImageListAdapter {

        public ImageAlbumAdapter(Context context, ArrayList<MediaItem> items) {
            super(context, items);
        }

        /**
         * Outside selection mode, a tap shows the native interstitial and starts the player with
         * the file path once the ad closes. In selection mode, it toggles this item and refreshes
         * the panel.
         */
        @Override
        public void onItemClick(int position, MediaItem item) {
            if (!selectionMode) {
                AdManager2.getInstance().showNativeInterstitial(ImageAlbumFragment.this.getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        VideoPlayActivity.start(ImageAlbumFragment.this.activity, item.file.getPath());
                    }
                });
            } else {
                item.selected = !item.selected;
                notifyItemRangeChanged(position, 1, null);
                ImageAlbumFragment.this.updateSelectionPanel();
            }
        }

        /**
         * The first long press selects the pressed item, enters selection mode and adds a panel
         * whose results go to handleAction. Later long presses only toggle the item.
         */
        @Override
        public void onItemLongPress(int position, MediaItem item) {
            if (!selectionMode) {
                item.selected = true;
                setSelectionMode(true);
                ImageAlbumFragment fragment = ImageAlbumFragment.this;
                MainActivity activity = fragment.activity;
                SelectionFragment panel = SelectionFragment.newInstance();
                panel.actionListener = new ResultCallback() {
                    @Override
                    public final void onResult(Object result) {
                        // Reaches the enclosing fragment through getOuter, because inside this
                        // anonymous class a bare this refers to the callback.
                        getOuter().handleAction((SelectAction) result);
                    }
                };
                fragment.selectionPanel = panel;
                addNoAnim(activity, panel);
            } else {
                item.selected = !item.selected;
                notifyItemRangeChanged(position, 1, null);
                ImageAlbumFragment.this.updateSelectionPanel();
            }
        }

        /**
         * Returns the enclosing fragment so that nested callbacks can call its methods.
         */
        final ImageAlbumFragment getOuter() {
            return ImageAlbumFragment.this;
        }
    }

    @Override
    public void onPause() {
        // Pausing closes an open selection panel whenever the screen is left.
        dismissSelection();
        super.onPause();
    }


    /**
     * Dispatches one panel action, in the same way as the video list. DELETE, RENAME and
     * MOVE_TO_SECRET hand over album callbacks built on this fragment, and any value not listed
     * does nothing.
     */
    public void handleAction(SelectAction action) {
        if (action == SelectAction.DELETE) {
            FileUtils.deleteFiles(activity, adapter.getSelectedFiles(), new AlbumDetailUpdateCallback(this));
        } else if (action == SelectAction.RENAME) {
            // Uses only the first selected file, so get(0) throws if the selection is empty.
            // OPEN_WITH below behaves the same way.
            FileUtils.showRenameDialog(activity, (File) adapter.getSelectedFiles().get(0), new AlbumDetailFileCallback(this));
        } else if (action == SelectAction.ADD_FAVORITE) {
            FileUtils.addFavorites(adapter.getSelectedFiles());
            FileUtils.showToast(activity, "Added");
            dismissSelection();
        } else if (action == SelectAction.CLOSE) {
            adapter.setSelectionMode(false);
        } else if (action == SelectAction.PROPERTIES) {
            FileUtils.showProperties(activity, adapter.getSelectedFiles());
        } else if (action == SelectAction.COPY) {
            // Writes the selection and the copy mode into the activity's shared clipboard state,
            // applies it, then pops the top back-stack entry.
            ClipboardState clipboard = activity.helper;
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
            FileUtils.moveToSecret(activity, adapter.getSelectedFiles(), new AlbumDetailRefreshCallback(this));
        }
    }

    /**
     * Pops only while the panel is added, so onPause leaves the back stack untouched when no panel
     * is showing.
     */
    public final void dismissSelection() {
        if (selectionPanel != null && selectionPanel.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the secondary ad manager; no ad is shown here
        AdManager2.getInstance();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_image_album_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(model.name);

        // Loads a banner into the frame inside this layout on every view creation.
        AdManager.getInstance().loadBanner(activity, (FrameLayout) view.findViewById(R.id.al_banner));

        loadingView = view.findViewById(R.id.pb_load);
        recyclerView = view.findViewById(R.id.rcv);
        // Three columns; the span lookup below returns the same count for full-width rows.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Date headers take the whole row
            @Override
            public int getSpanSize(int position) {
                // A non-null title marks a header or one of the two empty-title padding items, and
                // each of these takes a whole row.
                return adapter.items.get(position).title != null ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        adapter = new ImageAlbumAdapter(activity, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        loadAlbums();

        // The listener passes the fragment's root view, and showMoreMenu anchors the popup to the
        // more_fix view inside it.
        view.findViewById(R.id.bt_more).setOnClickListener(v -> showMoreMenu(view));
    }

    public void showMoreMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(activity, view.findViewById(R.id.more_fix));
        // The only entry is Select, so any click in this menu starts selection through
        // AlbumMenuListener.
        popupMenu.getMenu().add(1, 1, 1, "Select");

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new AlbumMenuListener(this));
    }

    /**
     * Unlike a long press, this enters selection mode with nothing selected and attaches
     * AlbumSelectionCallback as the panel listener. It returns false to the menu listener.
     */
    public boolean startSelection() {
        adapter.setSelectionMode(true);
        MainActivity activity = this.activity;
        SelectionFragment panel = SelectionFragment.newInstance();
        panel.actionListener = new AlbumSelectionCallback(this);
        selectionPanel = panel;
        addNoAnim(activity, panel);
        return false;
    }

    /**
     * Replaces the whole list and redraws every row, so it must be called on the main thread.
     */
    public void setData(ArrayList<MediaItem> all) {
        adapter.items = all;
        adapter.notifyDataSetChanged();
    }

    public void loadAlbums() {
        // Recorded before the background work starts, so the 400 ms minimum covers the whole load.
        lastLoadTime = System.currentTimeMillis();
        loadingView.setVisibility(View.VISIBLE);
        new Thread(() -> {
            // loading it in background
            ArrayList<MediaItem> ret = new ArrayList<>();

            ArrayList<File> all = new ArrayList<>();
            // Keeps only files that still exist, so files deleted elsewhere drop out of the grid
            // even though the album still lists them.
            for (MediaItem mediaItem : model.items) {
                if (mediaItem.file.exists())
                    all.add(mediaItem.file);
            }

            HashMap<String, ArrayList<MediaItem>> vl = new HashMap<>();
            for (File f : all) {
                // Groups the files by relative-day label at day resolution; files with equal
                // labels share one list in the map.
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

                // The header's time comes from the group's first file in album order, and that
                // time decides where the header lands in the newest-first sort.
                DateHeader header = new DateHeader(timePart.get(0).file.lastModified(), it);
                headers.add(header);
            }

            // Orders headers newest first. Each group is then sorted newest first and written as a
            // header item followed by its files.
            headers.sort(new AlbumDateComparator2(this));
            for (DateHeader header : headers) {
                ArrayList<MediaItem> tp = vl.get(header.label);
                if (tp != null) {
                    tp.sort(new AlbumFileComparator(this));
                    // A header item has no file and carries the label as its title, which the span
                    // lookup reads to give it a full row.
                    ret.add(new MediaItem(null, false, header.label));
                    ret.addAll(tp);
                }
            }

            // Two empty entries pad the end of the grid
            ret.add(new MediaItem(null, false, ""));
            ret.add(new MediaItem(null, false, ""));
            // Sends the list to the main thread, where AlbumListUpdater holds the fade-in until
            // 400 ms after lastLoadTime.
            activity.runOnUiThread(new AlbumListUpdater(this, ret));
        }).start();
    }

    /**
     * Reloads the album, calls getFragment for VideoFragment with a callback built on this
     * fragment, then closes the panel. reloadAfterRename does the same with a different callback.
     */
    public void reloadAfterDelete() {
        loadAlbums();
        getFragment(activity, VideoFragment.class, new VideoTabsReloadCallback(this));
        dismissSelection();
    }

    /**
     * Reloads and closes the panel without contacting VideoFragment.
     */
    public void refreshAlbums() {
        loadAlbums();
        dismissSelection();
    }

    public void reloadAfterRename() {
        loadAlbums();
        getFragment(activity, VideoFragment.class, new VideoTabsResetCallback(this));
        dismissSelection();
    }

    /**
     * Sends the current selected files to the panel, and skips this when there is no panel or it
     * has already been removed.
     */
    public void updateSelectionPanel() {
        if (selectionPanel != null && selectionPanel.isAdded()) {
            selectionPanel.updateSelection(adapter.getSelectedFiles());
        }
    }

    public static final int REQUEST_CODE = 0;
}
