/*
 * Lists every .zip, .rar and .7z file under external storage. loadFiles records the start time,
 * shows a progress view and starts ScanTask, which walks the storage tree in the background.
 * ScanTask's onPostExecute wraps the results in name-sorted FileItems and posts DelayedRefresh, so
 * the progress view stays up for at least 400 ms; the callbacks chained from there push the list
 * into the FileListAdapter. A long press opens a SelectionFragment whose actions run on the
 * adapter's current selection. updateSelection and closeSelectionMenu share the stored selection
 * fragment reference.
 */
package app.zipfiles;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.explorer.SearchFragment;
import app.explorer.SelectionFragment;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import clipboard.ClipboardState;
import model.FileItem;
import adapters.FileListAdapter;
import actions.ClipboardMode;
import actions.SelectAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ZipFragment extends BaseFragment {
    /**
     * Serves as the group, id and order of the Refresh popup item; ZipMenuListener compares the
     * clicked id against it.
     */
    public static final int DEFAULT_FLAG = 0;


    public FileListAdapter adapter;
    public View progressView;
    public RecyclerView recyclerView;
    public SelectionFragment selectionFragment;
    public View headerView;
    public View footerView;
    /**
     * Set at the start of each loadFiles call and read in onPostExecute to compute how much
     * display delay remains.
     */
    public long lastLoadTime = 0;

    /**
     * Reached from ListLoadedCallback after the fade-out, so the list changes while it is
     * invisible.
     */
    public void updateFiles(ArrayList<FileItem> files) {
        adapter.sortItemsInto(files);
    }

    /**
     * Pops the top back-stack entry only while the selection fragment is attached; with a null or
     * detached reference this does nothing.
     */
    public final void closeSelectionMenu() {
        if (selectionFragment != null && selectionFragment.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }



    public final void loadFiles() {
        lastLoadTime = System.currentTimeMillis();
        progressView.setVisibility(View.VISIBLE);
        // Each call starts its own ScanTask. onPostExecute reads lastLoadTime when it runs, so it
        // measures from the latest call.
        new ScanTask().execute();
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_zip;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = view.findViewById(R.id.pb_load);
        RecyclerView rcv = view.findViewById(R.id.rcv);
        FrameLayout al_banner = view.findViewById(R.id.al_banner);
        AdManager.getInstance().loadBanner(getActivity(), al_banner);
        headerView = view.findViewById(R.id.view1);
        footerView = view.findViewById(R.id.view2);
        recyclerView = rcv;
        rcv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts empty, and rows arrive only through updateFiles after a scan.
        adapter = new FileListAdapter(activity, new ArrayList<>(), false) {

            @Override
            public void onItemClick(FileItem item, int position) {
                // In selection mode a tap toggles the item, rebinds its row with a FALSE payload,
                // then calls updateSelection.
                if (selectionMode) {
                    item.selected = !item.selected;
                    notifyItemChanged(position, Boolean.FALSE);
                    updateSelection();
                } else {
                    FileUtils.openFile(activity, item.file);
                }
            }

            @Override
            public void onItemLongPress(FileItem item, int position) {
                if (selectionMode) {
                    item.selected = !item.selected;
                    notifyItemChanged(position, Boolean.FALSE);
                    updateSelection();
                } else {
                    // A first long press selects the pressed item, turns selection mode on and
                    // opens the SelectionFragment.
                    item.selected = true;
                    setSelectionMode(true);
                    MainActivity main = activity;
                    SelectionFragment dialog = SelectionFragment.newInstance();
                    // Only SELECT_ALL, UNSELECT_ALL and UPDATE fall through to updateSelection.
                    // CLOSE just leaves selection mode, and any action not listed is ignored.
                    dialog.actionListener = actionType -> {
                        if (actionType == SelectAction.CLOSE) {
                            adapter.setSelectionMode(false);
                            return;
                        } else if (actionType == SelectAction.SELECT_ALL) {
                            adapter.selectAll();
                        } else if (actionType == SelectAction.UNSELECT_ALL) {
                            adapter.clearSelection();
                        } else if (actionType == SelectAction.DELETE) {
                            // DeleteCallback reloads the list and closes the menu once the delete
                            // has finished.
                            FileUtils.deleteFiles(activity, adapter.getSelectedFiles(), new DeleteCallback(ZipFragment.this));
                            return;
                        } else if (actionType == SelectAction.RENAME) {
                            // Rename and open-with act only on the first selected file.
                            FileUtils.showRenameDialog(activity, (File) adapter.getSelectedFiles().get(0), new RenameCallback(ZipFragment.this));
                            return;
                        } else if (actionType == SelectAction.ADD_FAVORITE) {
                            FileUtils.addFavorites(adapter.getSelectedFiles());
                            FileUtils.showToast(activity, "Added");
                            closeSelectionMenu();
                            return;
                        } else if (actionType == SelectAction.PROPERTIES) {
                            FileUtils.showProperties(activity, adapter.getSelectedFiles());
                            return;
                        } else if (actionType == SelectAction.COPY) {
                            MainActivity host = activity;
                            // Copy and move store the selection and a mode in the activity's
                            // shared ClipboardState, show it, then pop the menu off the back
                            // stack.
                            ClipboardState helper = host.helper;
                            helper.files = adapter.getSelectedFiles();
                            helper.mode = ClipboardMode.COPY;
                            helper.show(host);
                            activity.getSupportFragmentManager().popBackStack();
                            return;
                        } else if (actionType == SelectAction.MOVE) {
                            MainActivity host = activity;
                            ClipboardState helper = host.helper;
                            helper.files = adapter.getSelectedFiles();
                            helper.mode = ClipboardMode.CUT;
                            helper.show(host);
                            activity.getSupportFragmentManager().popBackStack();
                            return;
                        } else if (actionType == SelectAction.OPEN_WITH) {
                            FileUtils.openWith(activity, (File) adapter.getSelectedFiles().get(0));
                            return;
                        } else if (actionType == SelectAction.MOVE_TO_SECRET) {
                            FileUtils.moveToSecret(activity, adapter.getSelectedFiles(), new DeleteCallback(ZipFragment.this));
                            return;
                        } else if (actionType != SelectAction.UPDATE) {
                            return;
                        }
                        updateSelection();
                    };
                    // Stored so that updateSelection and closeSelectionMenu can check whether the
                    // menu is still attached.
                    selectionFragment = dialog;
                    addNoAnim(main, dialog);
                }
            }
        };
        rcv.setAdapter(adapter);

        View bt_more = view.findViewById(R.id.bt_more);
        bt_more.setOnClickListener(btMore -> {
            PopupMenu popupMenu = new PopupMenu(activity, btMore);
            Menu menu = popupMenu.getMenu();
            // Ids 0 and 2 are the ones ZipMenuListener dispatches on.
            menu.add(DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, "Refresh");

            menu.add(2, 2, 2, "Sort by");
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new ZipMenuListener(ZipFragment.this));
        });

        View bt_search = view.findViewById(R.id.bt_search);
        bt_search.setOnClickListener(btSearch -> {
            SearchFragment dialog = SearchFragment.newInstance();
            addFadeIn(activity, dialog);
        });


        // The first scan starts only after the views and the adapter exist, because loadFiles uses
        // progressView.
        loadFiles();
    }

    /**
     * doInBackground walks storage off the main thread, while onPostExecute runs on the main
     * thread and posts the UI update.
     */
    public class ScanTask extends AsyncTask<Void, Void, List<File>> {
        public List<File> files;

        @Override
        public List<File> doInBackground(Void... voids) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            files = getListFiles(file);
            return files;
        }

        @Override
        public void onPostExecute(List<File> files) {
            super.onPostExecute(files);


            for (int i = 0; i < files.size(); i++) {
            }
            ArrayList<FileItem> l = new ArrayList<>();

            for (File mFile : files) {
                l.add(new FileItem(mFile, false));


            }
            l.sort(Comparator.comparing(FileItem::getName));

            final ArrayList<FileItem> fs = l;
            // The progress view stays up at least 400 ms from loadFiles. A scan that takes 150 ms
            // posts with a 250 ms delay, and one that takes 600 ms gives -200, which is clamped to
            // 0.
            long deltaT = 400 - (System.currentTimeMillis() - lastLoadTime);
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefresh(ZipFragment.this, fs), deltaT > 0 ? deltaT : 0);

        }


    }

    /**
     * Depth-first recursion over every subdirectory. A directory whose listFiles returns null,
     * such as an unreadable one, adds nothing.
     */
    public final List<File> getListFiles(File f) {


        List<File> files = new ArrayList<>();
        File[] filesInFolder = f.listFiles();
        if (filesInFolder != null) {
            for (File file : filesInFolder) {
                if (file.isDirectory()) {
                    files.addAll(getListFiles(file));
                } else {
                    // Matching is by case-sensitive suffix, so a file named a.ZIP is not listed.
                    if (file.getName().endsWith(".zip") || file.getName().endsWith(".rar") || file.getName().endsWith(".7z")) {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Sends the adapter's current selection to the menu only while the menu is attached.
     */
    public void updateSelection() {
        if (selectionFragment != null && selectionFragment.isAdded()) {
            selectionFragment.updateSelection(adapter.getSelectedFiles());
        }
    }
}
