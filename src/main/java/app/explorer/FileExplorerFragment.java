/*
 * Shows one folder's contents as a list screen and handles the actions taken on them.
 * onViewCreated reads the root path, path and root flag from the arguments, fills a
 * FileListAdapter from listFiles, and wires the toolbar buttons, the more menu and the breadcrumb
 * bar. A long press starts selection mode and adds a SelectionFragment, whose action listener
 * passes each chosen SelectAction to FileUtils or to the clipboard. Result callbacks then reload
 * the list or close the bar. Opening a folder stacks a new instance of this fragment, and its
 * DismissCallback reloads this screen when the child's view is destroyed.
 */
package app.explorer;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FileExplorerAdapter;
import adapters.FileListAdapter;
import adapters.PathCrumbAdapter;
import callback.ResultCallback;
import clipboard.ClipboardState;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import actions.ClipboardMode;
import enums.FragmentResult;
import actions.SelectAction;
import helpers.StringUtils;
import model.FileItem;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class FileExplorerFragment extends ExplorerBaseFragment {


    /**
     * Top of the browsed tree. It is passed unchanged to child screens and to the breadcrumb bar,
     * and it is compared with the Downloads folder to decide whether that bar is hidden.
     */
    public String rootPath;
    /**
     * Folder this screen lists; every reload reads it from disk again.
     */
    public String path;
    public RecyclerView recycler;
    public FileListAdapter adapter;
    /**
     * Set by the screen that opened this one from a folder click, and fired with DISMISS in
     * onDestroyView.
     */
    public ResultCallback<FragmentResult> dismissCallback;
    /**
     * When true, the title comes from FileUtils.getDisplayName instead of the bare folder name;
     * the flag is also passed to FileListAdapter.
     */
    public boolean isRoot;
    /**
     * Selection bar created on the first long press. It stays referenced after being popped, so it
     * is checked with isAdded before use.
     */
    public SelectionFragment actionMode;
    public View firstDecorView, secondDecorView;

    /**
     * The values travel in the arguments Bundle, so they survive the fragment being recreated;
     * onViewCreated reads them back under the same keys.
     */
    public static FileExplorerFragment newInstance(String rootPath, String path, boolean isRoot) {

        Bundle args = new Bundle();

        args.putString("root_path", rootPath);
        args.putString("path", path);
        args.putBoolean("is_root", isRoot);
        FileExplorerFragment fragment = new FileExplorerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Pops the selection bar off the back stack while it is shown
    public final void dismissSelection() {
        if (actionMode != null && actionMode.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }


    }


    @Override
    public int getLayout() {
        return R.layout.fragment_file_explorer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments the fields keep their current values, and the code below still needs
        // path and rootPath to be non-null.
        if (getArguments() != null) {
            rootPath = getArguments().getString("root_path");
            path = getArguments().getString("path");
            isRoot = getArguments().getBoolean("is_root");
        }

        firstDecorView = view.findViewById(R.id.view1);
        secondDecorView = view.findViewById(R.id.view2);


        ((TextView) view.findViewById(R.id.tv_title)).setText(isRoot ?
                FileUtils.getDisplayName(new File(path)) : new File(path).getName());

        recycler = view.findViewById(R.id.rcv_explorer);

        recycler.setLayoutManager(new LinearLayoutManager(activity));

        // listFiles runs here, before the adapter field is assigned, and it already updates the
        // empty-state view.
        adapter = new FileListAdapter(activity, listFiles(new File(path)), isRoot) {

            @Override
            public void onItemLongPress(FileItem file, int position) {
                // While selecting, a long press only toggles this item, just as a tap does.
                if (selectionMode) {
                    file.selected = !file.selected;
                    notifyItemChanged(position, false);
                    updateSelectionBar();
                } else {
                    // First long press: the pressed item becomes the first selection, and the
                    // selection bar is created and shown.
                    file.selected = true;
                    setSelectionMode(true);

                    actionMode = SelectionFragment.newInstance();
                    actionMode.actionListener = new ResultCallback<SelectAction>() {
                        @Override
                        public void onResult(SelectAction action) {

                            if (action == SelectAction.UPDATE) {
                                updateSelectionBar();
                            } else if (action == SelectAction.CLOSE) {
                                adapter.setSelectionMode(false);
                                Log.e("close", "checkCallback: close");
                            } else if (action == SelectAction.SELECT_ALL) {

                                adapter.selectAll();
                                updateSelectionBar();
                            } else if (action == SelectAction.UNSELECT_ALL) {

                                adapter.clearSelection();
                                updateSelectionBar();

                            } else if (action == SelectAction.DELETE) {
                                // DeleteCallback reloads the list, which also dismisses the bar.
                                FileUtils.deleteFiles(activity, adapter.getSelectedFiles(), new DeleteCallback(FileExplorerFragment.this));

                            } else if (action == SelectAction.RENAME) {

                                // Rename acts on the first selected file; RenameCallback puts the
                                // result in that file's slot and dismisses the bar.
                                FileUtils.showRenameDialog(activity, adapter.getSelectedFiles().get(0), new RenameCallback(FileExplorerFragment.this));

                            } else if (action == SelectAction.ADD_FAVORITE) {

                                FileUtils.addFavorites(adapter.getSelectedFiles());
                                FileUtils.showToast(activity, "Added");
                                // Unlike delete or rename, favorites finish at once, so the bar is
                                // closed right away.
                                dismissSelection();

                            } else if (action == SelectAction.PROPERTIES) {

                                FileUtils.showProperties(activity, adapter.getSelectedFiles());

                            } else if (action == SelectAction.COPY) {
                                // Copy and move differ only in ClipboardMode. The selected files
                                // go to the activity's shared ClipboardState, its UI is shown, and
                                // the top back stack entry is popped without the isAdded check
                                // that dismissSelection makes.
                                MainActivity mainActivity = activity;
                                ClipboardState clipboard = mainActivity.helper;
                                clipboard.files = adapter.getSelectedFiles();
                                clipboard.mode = ClipboardMode.COPY;
                                clipboard.show(mainActivity);
                                activity.getSupportFragmentManager().popBackStack();
                            } else if (action == SelectAction.MOVE) {
                                MainActivity mainActivity = activity;
                                ClipboardState clipboard = mainActivity.helper;
                                clipboard.files = adapter.getSelectedFiles();
                                clipboard.mode = ClipboardMode.CUT;
                                clipboard.show(mainActivity);
                                activity.getSupportFragmentManager().popBackStack();
                            } else if (action == SelectAction.OPEN_WITH) {
                                // Like rename, this uses only the first selected file.
                                FileUtils.openWith(activity, adapter.getSelectedFiles().get(0));
                            } else if (action == SelectAction.MOVE_TO_SECRET) {
                                // RefreshCallback rebuilds the list from disk and then dismisses
                                // the bar.
                                FileUtils.moveToSecret(activity, adapter.getSelectedFiles(), new RefreshCallback(FileExplorerFragment.this));
                            }
                        }
                    };

                    addNoAnim(activity, actionMode);
                }
            }

            @Override
            public void onItemClick(FileItem file, int position) {
                // In selection mode a tap toggles the item instead of opening it.
                if (selectionMode) {
                    file.selected = !file.selected;
                    notifyItemChanged(position, false);
                    updateSelectionBar();
                } else {
                    if (file.file.isDirectory()) {
                        File dir = file.file;

                        // The child keeps the same root, is never a root screen, and reloads this
                        // screen through DismissCallback when its view is destroyed.
                        FileExplorerFragment fragment = FileExplorerFragment.newInstance(rootPath, dir.getPath(), false);
                        fragment.dismissCallback = new DismissCallback(FileExplorerFragment.this);
                        // While a fragment with this tag is still attached, another tap on the
                        // same folder adds nothing, so no duplicate screen is stacked.
                        String tag = dir.getPath();
                        // The folder path doubles as back stack name and fragment tag
                        if (activity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                            activity.getSupportFragmentManager().beginTransaction()
                                    .addToBackStack(tag)
                                    .setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out)
                                    .add(R.id.main, fragment, tag)
                                    .commit();
                        }
                    } else {
                        // Any non-directory entry is handed to FileUtils.openFile.
                        FileUtils.openFile(activity, file.file);
                    }
                }
            }
        };


        recycler.setAdapter(adapter);
        // Menu item ids 0 to 4 must match the branches in MenuItemClickListener.
        view.findViewById(R.id.bt_more).setOnClickListener(view1 -> {
            PopupMenu popup = new PopupMenu(activity, view1);

            StringUtils.addMenuItem(popup, 0, 0, 0, "Refresh")

                    .add(1, 1, 1, "View");

            StringUtils.addMenuItem(popup, 2, 2, 2, "Sort by")

                    .add(3, 3, 3, "Create folder");
            popup.getMenu().add(4, 4, 4, "Create file");

            popup.show();

            popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
        });


        view.findViewById(R.id.bt_home).setOnClickListener(view1 -> {
            // Presses back until the back stack is empty, which returns to the first screen.
            clearBackStack();
        });


        view.findViewById(R.id.bt_search).setOnClickListener(view1 -> {
            openSearch();

        });

        // In the Downloads folder the breadcrumb bar is hidden; anywhere else it gets a horizontal
        // list fed by BreadcrumbAdapter.
        if (rootPath.equals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath())) {
            this.view.findViewById(R.id.view_path).setVisibility(View.GONE);
        } else {
            RecyclerView recyclerView = this.view.findViewById(R.id.rcv_path);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            PathCrumbAdapter adapter = new BreadcrumbAdapter(this, activity, path, rootPath);
            recyclerView.setAdapter(adapter);
            // Deferred 200 ms on the main thread so the crumb list already has its items when it
            // scrolls to the last one; the runnable skips the scroll if the fragment is gone.
            new Handler(Looper.getMainLooper()).postDelayed(new ScrollToEndRunnable(this, recyclerView), 200);
        }
    }

    /**
     * Sends the current selection to the bar only while the bar is attached. Before the first long
     * press, or after the bar is popped, nothing happens.
     */
    public void updateSelectionBar() {
        if (actionMode != null && actionMode.isAdded()) {
            actionMode.updateSelection(adapter.getSelectedFiles());
        }


    }


    /**
     * Full rebuild: a new item list from disk, sorted again, the whole list redrawn, then the
     * selection bar closed.
     */
    public void refresh() {

        FileListAdapter adapter = this.adapter;
        adapter.items = listFiles(new File(path));
        adapter.sortItems(true);
        adapter.notifyDataSetChanged();
        dismissSelection();
    }


    public void openSearch() {
        SearchFragment fragment = SearchFragment.newInstance();
        addFadeIn(activity, fragment);
    }


    /**
     * Hands the fresh listing to the adapter's sortItemsInto instead of assigning items itself,
     * then closes the selection bar.
     */
    public void reloadList() {

        adapter.sortItemsInto(listFiles(new File(path)));
        dismissSelection();
    }


    /**
     * Lists the folder's direct children, drops dot-names unless hidden files are shown, puts
     * directories ahead of files, and updates the empty-state view as a side effect.
     */
    public ArrayList<FileItem> listFiles(File file) {

        boolean showHidden = FileUtils.isShowHidden();
        try {


            ArrayList<FileItem> list = new ArrayList<>();

            // File.listFiles returns null for a missing, unreadable or non-directory path; the
            // resulting NullPointerException lands in the catch below and yields an empty list.
            for (File child : file.listFiles()) {
                if (!showHidden) {
                    if (!child.getName().startsWith(".")) {
                        list.add(new FileItem(child, false));
                    }
                } else {
                    list.add(new FileItem(child, false));
                }

            }

            // This sort only moves directories ahead of files; most callers then call the
            // adapter's sortItems.
            list.sort(DirectoriesFirstComparator.INSTANCE);

            // The empty-state view is shown only when nothing is left after the hidden-name
            // filter.
            updateEmptyState(list.size() == 0);

            return list;

        } catch (Exception ignored) {
            // A listing that fails shows the empty state, the same as an empty folder.
            updateEmptyState(true);
            return new ArrayList<>();
        }
    }


    public void clearBackStack() {
        MainActivity mainActivity = activity;
        // The count is read again after each press because a press can pop an entry and fire that
        // screen's dismiss callback.
        int back = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
        while (back > 0) {
            mainActivity.onBackPressed();
            back = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
        }

    }

    /**
     * true shows the no-file view and false hides it; the two decor views are animated on every
     * call, whatever the value.
     */
    public final void updateEmptyState(boolean value) {

        view.findViewById(R.id.no_file).setVisibility(value ? View.VISIBLE : View.GONE);

        StringUtils.animateTranslationY(firstDecorView, 500, 100);
        StringUtils.animateTranslationY(secondDecorView, 800, 185);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the screen that opened this one reload its listing, so changes made here show once
        // the user goes back.
        if (dismissCallback != null) {
            dismissCallback.onResult(FragmentResult.DISMISS);
        }
    }

    /**
     * The list of a screen that opens its items itself (search results): a folder opens as a new
     * level over that screen's activity, a file opens directly.
     */
    public abstract static class ExplorerAdapter extends FileExplorerAdapter {
        public final BaseFragment fragment;

        /**
         * Items and the folder-icon flag go unchanged to FileExplorerAdapter; SearchFragment
         * builds one with an empty list and the flag false.
         */
        public ExplorerAdapter(BaseFragment fragment, Context context, ArrayList<FileItem> items, boolean showFolderIcons) {
            super(context, items, showFolderIcons);
            this.fragment = fragment;
        }
    }
}
