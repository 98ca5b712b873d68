/*
 * Shows the favorite files in a list, opens a file on tap, and enters a selection mode on long
 * press. The long press adds a FavoriteSelectFragment toolbar whose callback, built here, receives
 * SelectAction values and applies them to the adapter's selected files. The toolbar and this
 * fragment share the selectFragment field: updateSelectionUi pushes the selection count and button
 * states into it, and popping it off the back stack makes it send CLOSE, which ends selection
 * mode. Delete, rename and menu listeners call back into refresh, loadFiles and
 * closeSelectFragment to keep the list current.
 */
package app.favorite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import actions.ClipboardMode;
import actions.SelectAction;

import adapters.FileListAdapter;

import app.explorer.SearchFragment;

import app.ads.AdManager;

import callback.ResultCallback;

import clipboard.ClipboardState;

import model.FileItem;

import ui.explorer.BaseFragment;

import ui.progress.FileUtils;

import helpers.StringUtils;

public class FavoriteFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View headerView;
    public View footerView;
    public FileListAdapter adapter;
    /**
     * Holds the last toolbar created, even after it is removed, so every use first checks isAdded.
     */
    public FavoriteSelectFragment selectFragment;
    public static final int NO_VALUE = 0;

    /**
     * Wraps each favorite file in a FileItem, sorts the items by nameKey, and shows the empty
     * message when there are none. It looks up R.id.no_file in view, so it can only run once the
     * fragment's view exists.
     */
    public final ArrayList<FileItem> loadFiles() {
        ArrayList<File> files = FileUtils.getFavoriteFiles();
        ArrayList<FileItem> result = new ArrayList<>();
        for (File file : files) {
            FileItem item = new FileItem(file, false);
            result.add(item);
        }
        result.sort(Comparator.comparing(arg -> arg.nameKey()));
        boolean empty = files.size() == 0;
        view.findViewById(R.id.no_file).setVisibility(empty ? View.VISIBLE : View.GONE);
        // The header and footer animations replay on every load, including refreshes from the menu
        // and after deletes.
        StringUtils.animateTranslationY(headerView, 500, 100);
        StringUtils.animateTranslationY(footerView, 800, 185);
        return result;
    }

    /**
     * Reloads the list, then closes the toolbar; closing it leads to CLOSE, which turns selection
     * mode off.
     */
    public void refresh() {
        adapter.sortItemsInto(loadFiles());
        closeSelectFragment();
    }

    /**
     * Does nothing while no toolbar is attached. Otherwise it copies the selection into
     * selectFragment.selectedFiles, which the share button and its more menu read, and sets the
     * title, for example 2 files give "2 selects" while 1 or 0 give "1 select" or "0 select".
     */
    public void updateSelectionUi() {
        if (selectFragment != null && selectFragment.isAdded()) {
            ArrayList<File> files = adapter.getSelectedFiles();
            selectFragment.selectedFiles = files;
            TextView title = selectFragment.view.findViewById(R.id.tv_title);
            if (files.size() > 1) {
                title.setText(files.size() + " selects");
            } else {
                title.setText(files.size() + " select");
            }
            // Sharing needs at least one selection and no folders in it
            boolean onlyFiles = files.size() != 0;
            // Any folder disables sharing, so one file plus one folder leaves onlyFiles false.
            for (File file : files) {
                if (file.isDirectory()) {
                    onlyFiles = false;
                }
            }
            if (onlyFiles) {
                selectFragment.shareButton.setEnabled(true);
                selectFragment.shareButton.setAlpha(1.0F);
            } else {
                selectFragment.shareButton.setEnabled(false);
                selectFragment.shareButton.setAlpha(0.5F);
            }
            // With nothing selected, unfavorite, delete and more are disabled and dimmed to half
            // alpha.
            if (files.size() == 0) {
                selectFragment.unFavoriteButton.setEnabled(false);
                selectFragment.unFavoriteButton.setAlpha(0.5F);
                selectFragment.deleteButton.setEnabled(false);
                selectFragment.deleteButton.setAlpha(0.5F);
                selectFragment.moreButton.setEnabled(false);
                selectFragment.moreButton.setAlpha(0.5F);
            } else {
                selectFragment.unFavoriteButton.setEnabled(true);
                selectFragment.unFavoriteButton.setAlpha(1.0F);
                selectFragment.deleteButton.setEnabled(true);
                selectFragment.deleteButton.setAlpha(1.0F);
                selectFragment.moreButton.setEnabled(true);
                selectFragment.moreButton.setAlpha(1.0F);
            }
        }
    }

    /**
     * Pops the top back-stack entry only while the toolbar is attached, so calling it with no
     * toolbar does nothing.
     */
    public final void closeSelectFragment() {
        if (selectFragment != null && selectFragment.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_favorite;
    }

    public void openSearch() {
        BaseFragment.addFadeIn(activity, SearchFragment.newInstance());
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        recyclerView = view.findViewById(R.id.rcv);
        AdManager.getInstance().loadBanner(getActivity(), (FrameLayout) view.findViewById(R.id.al_banner));
        headerView = view.findViewById(R.id.view1);
        footerView = view.findViewById(R.id.view2);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new FileListAdapter(activity, loadFiles(), false) {
            @Override
            public void onItemClick(FileItem fileItem, int index) {
                // Outside selection mode a tap opens the file; inside it, the tap flips the item's
                // selection, rebinds only that row with a FALSE payload, and refreshes the toolbar
                // counts.
                if (!selectionMode) {
                    FileUtils.openFile(FavoriteFragment.this.activity, fileItem.file);
                } else {
                    fileItem.selected = !fileItem.selected;
                    notifyItemRangeChanged(index, 1, Boolean.FALSE);
                    updateSelectionUi();
                }
            }

            @Override
            public void onItemLongPress(FileItem fileItem, int index) {
                // In selection mode a long press acts like a tap. Otherwise it selects the pressed
                // item, enters selection mode and creates a new toolbar wired to the callback
                // below.
                if (selectionMode) {
                    fileItem.selected = !fileItem.selected;
                    notifyItemRangeChanged(index, 1, Boolean.FALSE);
                    updateSelectionUi();
                } else {
                    fileItem.selected = true;
                    setSelectionMode(true);
                    // Raw ResultCallback, so each action arrives as Object and is cast to
                    // SelectAction.
                    ResultCallback<SelectAction> callback = new ResultCallback() {
                        @Override
                        public void onResult(Object object) {
                            SelectAction action = (SelectAction) object;
                            FileListAdapter adapter = FavoriteFragment.this.adapter;
                            MainActivity activity = FavoriteFragment.this.activity;
                            // The toolbar sends UPDATE from onViewCreated, once its buttons exist,
                            // and CLOSE from onDestroyView. Both return early, so the remaining
                            // branches only see user actions.
                            if (action == SelectAction.UPDATE || action == SelectAction.CLOSE) {
                                if (action == SelectAction.CLOSE) {
                                    adapter.setSelectionMode(false);
                                    return;
                                } else {
                                    updateSelectionUi();
                                    return;
                                }
                            }
                            if (action == SelectAction.SELECT_ALL) {
                                adapter.selectAll();
                                updateSelectionUi();
                            } else if (action == SelectAction.UNSELECT_ALL) {
                                adapter.clearSelection();
                                updateSelectionUi();
                            } else if (action == SelectAction.DELETE) {
                                // DeleteCallback refreshes the list and closes the toolbar when
                                // the delete completes.
                                FileUtils.deleteFiles(activity, adapter.getSelectedFiles(), new DeleteCallback(FavoriteFragment.this));
                            } else if (action == SelectAction.RENAME) {
                                // Renames only the first selected file; RenameCallback swaps the
                                // result into that row.
                                FileUtils.showRenameDialog(activity, adapter.getSelectedFiles().get(0), new RenameCallback(FavoriteFragment.this));
                            } else if (action == SelectAction.ADD_FAVORITE) {
                                FileUtils.addFavorites(adapter.getSelectedFiles());
                                FileUtils.showToast(activity, "Added");
                                closeSelectFragment();
                            } else if (action == SelectAction.PROPERTIES) {
                                FileUtils.showProperties(activity, adapter.getSelectedFiles());
                            } else if (action == SelectAction.COPY) {
                                // Copy and move both hand the selection to the activity's
                                // ClipboardState, differing only in mode, show it, and pop the
                                // toolbar.
                                ClipboardState helper = activity.helper;
                                helper.files = adapter.getSelectedFiles();
                                helper.mode = ClipboardMode.COPY;
                                helper.show(activity);
                                activity.getSupportFragmentManager().popBackStack();
                            } else if (action == SelectAction.MOVE) {
                                ClipboardState helper = activity.helper;
                                helper.files = adapter.getSelectedFiles();
                                helper.mode = ClipboardMode.CUT;
                                helper.show(activity);
                                activity.getSupportFragmentManager().popBackStack();
                            } else if (action == SelectAction.UN_FAVORITE) {
                                // Removes each selected path as a key from the "favorite"
                                // SharedPreferences; apply updates the in-memory preferences at
                                // once, before the list is reloaded and the toolbar popped.
                                ArrayList<File> items = adapter.getSelectedFiles();
                                SharedPreferences.Editor editor = App.instance.getSharedPreferences("favorite", Context.MODE_PRIVATE).edit();
                                for (File file : items) {
                                    editor.remove(file.getPath());
                                }
                                editor.apply();
                                adapter.sortItemsInto(loadFiles());
                                activity.getSupportFragmentManager().popBackStack();
                            } else if (action == SelectAction.OPEN_WITH) {
                                // Uses the first selected file; the toolbar only offers this when
                                // exactly one regular file is selected.
                                FileUtils.openWith(activity, adapter.getSelectedFiles().get(0));
                            }
                        }
                    };
                    Bundle params = new Bundle();
                    FavoriteSelectFragment selectFragment = new FavoriteSelectFragment();
                    selectFragment.setArguments(params);
                    selectFragment.callback = callback;
                    // Assigned before the toolbar is added, so the UPDATE it sends from
                    // onViewCreated finds this field set.
                    FavoriteFragment.this.selectFragment = selectFragment;
                    BaseFragment.addNoAnim(FavoriteFragment.this.activity, selectFragment);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // The Refresh and Sort by items get ids 0 and 2, which are the ids FavoriteMenuListener
        // matches.
        view.findViewById(R.id.bt_more).setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(activity, v);
            StringUtils.addMenuItem(menu, 0, 0, 0, "Refresh").add(2, 2, 2, "Sort by");
            menu.show();
            menu.setOnMenuItemClickListener(new FavoriteMenuListener(this));
        });

        view.findViewById(R.id.bt_search).setOnClickListener(v -> openSearch());
    }
}
