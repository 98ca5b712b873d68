/*
 * Shows the trash folder's files sorted by name, with a banner ad, an empty-state view and a
 * more-menu for refresh and sorting. A long press enters selection mode and adds a
 * TrashSelectFragment whose callback drives selection, delete, restore and open-with through the
 * FileListAdapter. Delete and restore end in callbacks that reload the list and pop the selection
 * bar. The bar's own teardown then sends CLOSE, which leaves selection mode.
 */
package app.trash;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

import adapters.FileListAdapter;
import app.ads.AdManager;
import app.fileops.RestoreFromTrashTask;
import model.FileItem;
import app.password.ui.ProgressDialog;
import actions.SelectAction;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;
import helpers.StringUtils;

public class TrashFragment extends BaseFragment {
    public static final int NO_VALUE = 0;

    public RecyclerView listView;
    public FileListAdapter adapter;
    public View headerView, footerView;
    /**
     * Set when selection mode starts. updateSelectionTitle and popSelectFragment act on it only
     * while it is added.
     */
    public TrashSelectFragment selectFragment;

    @Override
    public int getLayout() {
        return R.layout.fragment_trash;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView = view.findViewById(R.id.view1);
        footerView = view.findViewById(R.id.view2);

        AdManager.getInstance().loadBanner(getActivity(), view.findViewById(R.id.al_banner));

        listView = view.findViewById(R.id.rcv);
        listView.setLayoutManager(new LinearLayoutManager(activity));

        ArrayList<FileItem> mItems = loadFiles();

        // A tap toggles selection while selection mode is on and opens the file otherwise. A long
        // press outside selection mode selects that item and opens the selection bar.
        adapter = new FileListAdapter(activity, mItems, false) {
            @Override
            public void onItemClick(FileItem item, int position) {
                if (selectionMode) {
                    item.selected = !item.selected;
                    notifyItemRangeChanged(position, 1, false);

                    updateSelectionTitle();
                } else {
                    FileUtils.openFile(activity, item.file);
                }
            }

            @Override
            public void onItemLongPress(FileItem item, int position) {
                if (selectionMode) {
                    item.selected = !item.selected;
                    notifyItemRangeChanged(position, 1, false);

                    updateSelectionTitle();
                } else {
                    // The pressed item is selected before the mode switch and before the bar is
                    // added, so the bar's first UPDATE counts it as one selected file.
                    item.selected = true;
                    setSelectionMode(true);

                    MainActivity activity = TrashFragment.this.activity;
                    TrashSelectFragment fragment = new TrashSelectFragment();
                    fragment.setArguments(new Bundle());
                    fragment.callback = result -> {

                        if (result == SelectAction.UPDATE) {

                            updateSelectionTitle();

                        } else if (result == SelectAction.CLOSE) {

                            // CLOSE comes from the bar's onDestroyView, so selection mode ends
                            // however the bar is closed, including through popSelectFragment after
                            // a delete or restore.
                            adapter.setSelectionMode(false);

                        } else if (result == SelectAction.SELECT_ALL) {

                            adapter.selectAll();

                            updateSelectionTitle();

                        } else if (result == SelectAction.UNSELECT_ALL) {

                            adapter.clearSelection();

                            updateSelectionTitle();

                        } else if (result == SelectAction.DELETE) {

                            FileUtils.deleteFilesNow(TrashFragment.this.activity, adapter.getSelectedFiles(), new ReloadAfterDeleteCallback(TrashFragment.this));

                        } else if (result == SelectAction.RESTORE) {

                            // The files are captured before the dialog shows, so the restore works
                            // on the selection as it was at the tap.
                            ArrayList<File> files = adapter.getSelectedFiles();
                            ReloadAfterRestoreCallback onRestored = new ReloadAfterRestoreCallback(TrashFragment.this);
                            ProgressDialog dialog = new ProgressDialog(TrashFragment.this.activity);
                            ((TextView) dialog.findViewById(R.id.tv_loading)).setText("Restoring...");
                            dialog.setCancelable(false);
                            dialog.show();
                            // restoring runs off the main thread; the task closes the dialog and reports back
                            new Thread(new RestoreFromTrashTask(files, new AtomicInteger(), TrashFragment.this.activity, onRestored, dialog)).start();

                        } else if (result == SelectAction.OPEN_WITH) {

                            // Only the first selected file is handed to open-with.
                            FileUtils.openWith(activity, adapter.getSelectedFiles().get(0));

                        }

                    };
                    selectFragment = fragment;
                    BaseFragment.addNoAnim(activity, fragment);
                }
            }
        };
        listView.setAdapter(adapter);

        view.findViewById(R.id.bt_more).setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(activity, v);

            // SortMenuItemListener tests item ids 0 and 2 for refresh and sort.
            menu.getMenu().add(Menu.NONE, 0, Menu.NONE, "Refresh");
            menu.getMenu().add(Menu.FIRST + 1, 2, Menu.FIRST + 1, "Sort by");
            menu.show();

            menu.setOnMenuItemClickListener(new SortMenuItemListener(TrashFragment.this));
        });
    }

    /**
     * Builds unselected items from the trash folder, sorted by name, and shows the empty-state
     * view when there are none. It also replays the header and footer slide animations. It uses
     * the fragment's view, so it may run only once that view exists.
     */
    public final ArrayList<FileItem> loadFiles() {
        ArrayList<File> files = FileUtils.getTrashFiles();
        ArrayList<FileItem> mFiles = new ArrayList<>();
        for (File f : files) {
            mFiles.add(new FileItem(f, false));
        }
        mFiles.sort(Comparator.comparing(FileItem::getName));

        final boolean v = files.size() == 0;
        view.findViewById(R.id.no_file).setVisibility(v ? View.VISIBLE : View.GONE);
        StringUtils.animateTranslationY(headerView, 500L, 100.0F);
        StringUtils.animateTranslationY(footerView, 800L, 185.0F);
        return mFiles;
    }

    /**
     * Rebuilds the list from disk, then closes the selection bar.
     */
    public void reloadAfterDelete() {
        adapter.sortItemsInto(loadFiles());
        popSelectFragment();
    }

    public void reloadAfterRestore() {
        adapter.sortItemsInto(loadFiles());
        popSelectFragment();
    }

    /**
     * With three selected files the title reads "3 selects", while one or zero files use "select".
     * Zero also disables delete and restore and dims them to half alpha.
     */
    public void updateSelectionTitle() {
        if (selectFragment != null && selectFragment.isAdded()) {
            ArrayList<File> files = adapter.getSelectedFiles();
            TextView titleView = selectFragment.view.findViewById(R.id.tv_title);
            if (files.size() > 1) {
                titleView.setText(files.size() + " selects");
            } else {
                titleView.setText(files.size() + " select");
            }
            if (files.size() == 0) {
                selectFragment.deleteButton.setEnabled(false);
                selectFragment.deleteButton.setAlpha(0.5F);
                selectFragment.restoreButton.setEnabled(false);
                selectFragment.restoreButton.setAlpha(0.5F);
            } else {
                selectFragment.deleteButton.setEnabled(true);
                selectFragment.deleteButton.setAlpha(1.0F);
                selectFragment.restoreButton.setEnabled(true);
                selectFragment.restoreButton.setAlpha(1.0F);
            }
        }
    }

    /**
     * Pops the activity's top back-stack entry only while the bar is added. When that entry is the
     * bar, its onDestroyView sends CLOSE.
     */
    public final void popSelectFragment() {
        if (selectFragment != null && selectFragment.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
