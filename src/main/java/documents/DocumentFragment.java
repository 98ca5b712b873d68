/*
 * Lists document files found by walking the external storage root recursively, keeping only files
 * whose names end in a suffix allowed by the current filterType. loadFiles shows the progress view
 * and scans off the main thread, wraps the hits in FileItem objects sorted by path and passes them
 * to showFiles. showFiles waits until at least 400 ms have passed since the load began, fades the
 * list out, hands the items to the adapter through updateFiles and fades the list back in. A long
 * press starts selection mode and attaches a SelectionFragment, whose action callback runs delete,
 * rename, clipboard, favorite and other operations on the selected files. The filter sheet and the
 * sort menu change filterType or the sort order; a new filter triggers a fresh scan, while a new
 * sort order only resorts what is already loaded.
 */
package documents;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import adapters.FileListAdapter;
import app.ads.AdManager;
import app.ads.AdManager2;
import app.explorer.SearchFragment;
import app.explorer.SelectionFragment;
import app.fileops.OptionToggleTask;
import app.fileops.TextViewsToggler;
import app.fileops.SortDialog;
import callback.ResultCallback;
import helpers.StringUtils;
import model.FileItem;
import actions.ClipboardMode;
import actions.SelectAction;
import selection.SelectedItem;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

public class DocumentFragment extends BaseFragment {
    public static final int NO_VALUE = 0;
    public View loadingView;
    public RecyclerView recyclerView;
    public FileListAdapter adapter;
    public View animatedViewOne, animatedViewTwo;
    /**
     * Null until the first long press and replaced at each new selection start; popActionFragment
     * and updateSelection act on it only while it is attached.
     */
    public SelectionFragment actionFragment;
    /**
     * Read during every scan by accepts and by updateFiltersTitle, so changing it has no effect on
     * the list until loadFiles runs again.
     */
    public SelectedItem filterType = SelectedItem.ALL;
    /**
     * Start time of the latest loadFiles call. showFiles subtracts the elapsed time from 400 ms to
     * decide how long to keep the progress view up.
     */
    public long lastLoadTime = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_document;
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.pb_load);
        animatedViewOne = view.findViewById(R.id.view1);
        animatedViewTwo = view.findViewById(R.id.view2);
        AdManager.getInstance().loadBanner(activity, view.findViewById(R.id.al_banner));
        recyclerView = view.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with an empty list and is filled later through updateFiles; both
        // overrides branch on the adapter's selectionMode flag.
        adapter = new FileListAdapter(activity, new ArrayList<>(), false) {
            @Override
            public void onItemLongPress(FileItem item, int position) {
                // Once selection mode is active, a long press acts like a tap: it flips the item,
                // redraws only that row and sends the new selection to the action fragment.
                if (selectionMode) {
                    item.selected = !item.selected;
                    notifyItemChanged(position, false);
                    updateSelection();
                } else {
                    // The first long press marks the pressed item, switches the adapter into
                    // selection mode and creates a new SelectionFragment. The listener is set
                    // before the fragment is added, so it is in place for the fragment's first
                    // action.
                    item.selected = true;
                    setSelectionMode(true);
                    actionFragment = SelectionFragment.newInstance();
                    actionFragment.actionListener = action -> {
                        // UPDATE, SELECT_ALL and UNSELECT_ALL only change or resend the selection.
                        // CLOSE leaves selection mode without popping the action fragment. The
                        // returns end the lambda, and nothing follows the chain in any case.
                        if (action == SelectAction.UPDATE) {
                            updateSelection();
                        } else if (action == SelectAction.CLOSE) {
                            adapter.setSelectionMode(false);
                            return;
                        } else if (action == SelectAction.SELECT_ALL) {
                            adapter.selectAll();
                            updateSelection();
                            return;
                        } else if (action == SelectAction.UNSELECT_ALL) {
                            adapter.clearSelection();
                            updateSelection();
                            return;
                        } else if (action == SelectAction.DELETE) {
                            // After the delete, refresh rescans all of storage and closes the
                            // action fragment, rather than removing rows one by one.
                            FileUtils.deleteFiles(activity, adapter.getSelectedFiles(), selected -> refresh());
                        } else if (action == SelectAction.RENAME) {
                            // Only the first selected file goes to the rename dialog. Its callback
                            // receives the renamed File, puts it at the row where the first
                            // selected file sits and then closes the action fragment.
                            FileUtils.showRenameDialog(activity, (File) adapter.getSelectedFiles().get(0), o -> {
                                adapter.replaceItem((File) o, adapter.indexOfFile((File) adapter.getSelectedFiles().get(0)));
                                popActionFragment();
                                return;
                            });
                        } else if (action == SelectAction.ADD_FAVORITE) {
                            // The whole selected list is passed to addFavorites; the action
                            // fragment is closed right after the toast, without waiting for
                            // anything.
                            FileUtils.addFavorites(adapter.getSelectedFiles());
                            FileUtils.showToast(activity, "Added");
                            popActionFragment();
                        } else if (action == SelectAction.PROPERTIES) {
                            FileUtils.showProperties(activity, adapter.getSelectedFiles());
                        } else if (action == SelectAction.COPY) {
                            //save data for copy
                            activity.helper.files = adapter.getSelectedFiles();
                            // The selection and a COPY mode are stored on the activity's shared
                            // helper for a later paste. This branch pops the back stack directly,
                            // without the isAdded check that popActionFragment does.
                            activity.helper.mode = ClipboardMode.COPY;
                            activity.helper.update(activity);
                            activity.getSupportFragmentManager().popBackStack();
                        } else if (action == SelectAction.MOVE) {
                            //save data for move
                            activity.helper.files = adapter.getSelectedFiles();
                            // Same as COPY, except the stored mode is CUT, so a later paste acts
                            // as a move.
                            activity.helper.mode = ClipboardMode.CUT;
                            activity.helper.update(activity);
                            activity.getSupportFragmentManager().popBackStack();
                        } else if (action == SelectAction.OPEN_WITH) {
                            // Only the first selected file is passed, however many are selected.
                            FileUtils.openWith(activity, (File) adapter.getSelectedFiles().get(0));
                        } else if (action == SelectAction.MOVE_TO_SECRET) {
                            // reload runs after the move, rescanning storage and closing the
                            // action fragment.
                            FileUtils.moveToSecret(activity, adapter.getSelectedFiles(), o -> reload());
                        }
                    };
                    addNoAnim(activity, actionFragment);
                }
            }

            @Override
            public void onItemClick(FileItem item, int position) {
                // In selection mode a tap toggles the item. Otherwise the file is opened only
                // inside the interstitial's close callback, so it opens after that callback fires.
                if (selectionMode) {
                    item.selected = !item.selected;
                    notifyItemChanged(position, false);
                    updateSelection();
                } else {
                    AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            FileUtils.openFile(activity, item.file);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.bt_more).setOnClickListener(v1 -> {
            PopupMenu menu = new PopupMenu(activity, v1);
            // Menu item ids are 0 for Refresh and 2 for Sort by; the listener below branches on
            // these ids.
            StringUtils.addMenuItem(menu, 0, 0, 0, "Refresh").add(2, 2, 2, "Sort by");
            menu.show();
            menu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == 0) {
                    // Refresh runs a full rescan with the current filter.
                    loadFiles();
                } else if (item.getItemId() == 2) {
                    SortDialog dialog = new SortDialog(activity, FileUtils.getSortOrder(), sortOrder -> {
                        // Only an actual change to the order is saved and applied. Choosing the
                        // current order does nothing, and the files are resorted in the adapter
                        // without a rescan.
                        if (sortOrder != FileUtils.getSortOrder()) {
                            FileUtils.setSortOrder(sortOrder);
                            adapter.sortItems(true);
                        }
                    }, false);
                    dialog.show();
                }
                // Returning false reports the click as not consumed; both actions have already
                // been started.
                return false;
            });
        });
        view.findViewById(R.id.bt_search).setOnClickListener(v1 -> {
            AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    // The search screen is added only inside the interstitial's close callback.
                    addFadeIn(activity, SearchFragment.newInstance());
                }
            });

        });
        view.findViewById(R.id.bt_filter).setOnClickListener(v2 -> {
            AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    // The filter is captured when the sheet opens, so the highlighted label shows
                    // the filter that was active at that moment.
                    SelectedItem current = filterType;
                    // The filter is applied during the directory walk, not to the loaded list, so
                    // each choice triggers a full rescan of storage.
                    ResultCallback onFilterSelected = selectedItem -> {
                        filterType = (SelectedItem) selectedItem;
                        updateFilterTitle();
                        loadFiles();
                    };
                    Dialog dialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                    dialog.setContentView(R.layout.dialog_filter_document);
                    TextView tvNoFormat = dialog.findViewById(R.id.tv_no_format);
                    TextView tvWord = dialog.findViewById(R.id.tv_word);
                    TextView tvExcel = dialog.findViewById(R.id.tv_excel);
                    TextView tvPowerpoint = dialog.findViewById(R.id.tv_powerpoint);
                    TextView tvPdf = dialog.findViewById(R.id.tv_pdf);
                    TextView tvEpub = dialog.findViewById(R.id.tv_epub);
                    TextView tvTxt = dialog.findViewById(R.id.tv_txt);
                    // Each label is compared against one constant, so exactly one of the seven
                    // starts highlighted for each of the seven filter values.
                    tvNoFormat.setSelected(current == SelectedItem.ALL);
                    tvWord.setSelected(current == SelectedItem.WORD);
                    tvExcel.setSelected(current == SelectedItem.EXCEL);
                    tvPowerpoint.setSelected(current == SelectedItem.POWERPOINT);
                    tvPdf.setSelected(current == SelectedItem.PDF);
                    tvEpub.setSelected(current == SelectedItem.EPUB);
                    tvTxt.setSelected(current == SelectedItem.TXT);
                    // Each option gets its own selection action over all seven labels
                    tvNoFormat.setOnTouchListener(new OptionToggleTask(
                            new TextViewsToggler(tvNoFormat, tvWord, tvExcel, tvPowerpoint, tvPdf, tvEpub, tvTxt),
                            tvNoFormat, onFilterSelected, SelectedItem.ALL));
                    // Each label gets its own TextViewsToggler over the same seven views, paired
                    // with its own filter constant; onFilterSelected casts whatever it receives to
                    // SelectedItem.
                    tvWord.setOnTouchListener(new OptionToggleTask(
                            new TextViewsToggler(tvNoFormat, tvWord, tvExcel, tvPowerpoint, tvPdf, tvEpub, tvTxt),
                            tvWord, onFilterSelected, SelectedItem.WORD));
                    tvExcel.setOnTouchListener(new OptionToggleTask(
                            new TextViewsToggler(tvNoFormat, tvWord, tvExcel, tvPowerpoint, tvPdf, tvEpub, tvTxt),
                            tvExcel, onFilterSelected, SelectedItem.EXCEL));
                    tvPowerpoint.setOnTouchListener(new OptionToggleTask(
                            new TextViewsToggler(tvNoFormat, tvWord, tvExcel, tvPowerpoint, tvPdf, tvEpub, tvTxt),
                            tvPowerpoint, onFilterSelected, SelectedItem.POWERPOINT));
                    tvPdf.setOnTouchListener(new OptionToggleTask(
                            new TextViewsToggler(tvNoFormat, tvWord, tvExcel, tvPowerpoint, tvPdf, tvEpub, tvTxt),
                            tvPdf, onFilterSelected, SelectedItem.PDF));
                    tvEpub.setOnTouchListener(new OptionToggleTask(
                            new TextViewsToggler(tvNoFormat, tvWord, tvExcel, tvPowerpoint, tvPdf, tvEpub, tvTxt),
                            tvEpub, onFilterSelected, SelectedItem.EPUB));
                    tvTxt.setOnTouchListener(new OptionToggleTask(
                            new TextViewsToggler(tvNoFormat, tvWord, tvExcel, tvPowerpoint, tvPdf, tvEpub, tvTxt),
                            tvTxt, onFilterSelected, SelectedItem.TXT));
                    dialog.show();
                }
            });

        });
        // Both run on every view creation with the field's current value, which is ALL on a fresh
        // instance.
        updateFilterTitle();
        loadFiles();
    }

    /**
     * Maps each of the seven SelectedItem constants that accepts handles to a title; any other
     * value leaves the previous text in place.
     */
    public final void updateFilterTitle() {
        TextView textView = view.findViewById(R.id.tv_title);
        if (filterType == SelectedItem.ALL) {
            textView.setText("All documents");
        } else if (filterType == SelectedItem.WORD) {
            textView.setText("Word");
        } else if (filterType == SelectedItem.EXCEL) {
            textView.setText("Excel");
        } else if (filterType == SelectedItem.POWERPOINT) {
            textView.setText("Powerpoint");
        } else if (filterType == SelectedItem.PDF) {
            textView.setText("PDF");
        } else if (filterType == SelectedItem.TXT) {
            textView.setText("TXT");
        } else if (filterType == SelectedItem.EPUB) {
            textView.setText("Epub");
        }
    }

    public final void popActionFragment() {
        // Without this guard the call would pop whichever fragment is on top of the back stack,
        // even when no action fragment is showing.
        if (this.actionFragment == null || !this.actionFragment.isAdded()) {
            return;
        }
        this.activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Used after a delete; reload does the same two steps and is used after moveToSecret.
     */
    public void refresh() {
        loadFiles();
        popActionFragment();
    }

    public void reload() {
        loadFiles();
        popActionFragment();
    }

    public void updateSelection() {
        // Sends the adapter's current selection to the action fragment; it does nothing when no
        // action fragment is attached.
        if (this.actionFragment != null && this.actionFragment.isAdded()) {
            this.actionFragment.updateSelection(adapter.getSelectedFiles());
        }
    }

    public final void loadFiles() {
        // Recorded before either scan starts, so both deliveries measure the 400 ms minimum from
        // the same moment.
        lastLoadTime = System.currentTimeMillis();
        loadingView.setVisibility(View.VISIBLE);
        // This thread and the LoadFilesTask started below both walk the same root. Each passes a
        // sorted list to showFiles, so the adapter may be filled twice, and the later delivery is
        // what remains. Only this thread updates the empty-state view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<File> files = new ArrayList<>();
                // listFiles returns null when the path can't be listed, for example without
                // storage access; in that case no files are found and the empty state is shown.
                File[] childs = new File(Environment.getExternalStorageDirectory().getAbsolutePath()).listFiles();
                if (childs != null) {
                    for (File child : childs) {
                        if (child.isDirectory()) {
                            files.addAll(getListFiles(child));
                        } else {
                            // Files directly in the root are tested here; files in subdirectories
                            // go through the same accepts test inside getListFiles.
                            if (accepts(child.getName())) {
                                files.add(child);
                            }
                        }
                    }
                }
                ArrayList<FileItem> array = new ArrayList<>();
                for (File f : files) {
                    array.add(new FileItem(f, false));
                }
                // File ordering compares full path strings character by character, so on Android
                // "/sdcard/B.pdf" sorts before "/sdcard/a.txt" because 'B' is 66 and 'a' is 97.
                array.sort(Comparator.comparing(FileItem::getFile));
                boolean empty = files.size() == 0;
                // Both runnables go onto the main thread's queue in this order, so the empty-state
                // view is updated before showFiles schedules its delayed swap.
                activity.runOnUiThread(new EmptyStateUpdater(DocumentFragment.this, empty));
                activity.runOnUiThread(() -> showFiles(array));
            }
        }).start();
        new LoadFilesTask().execute();
    }

    /**
     * Shows the no_file view when the scan found nothing and hides it otherwise, then starts the
     * translation animations on the two decorative views. It runs without an isAdded check.
     */
    private class EmptyStateUpdater implements Runnable {
        private final DocumentFragment owner;
        private final boolean showEmpty;

        EmptyStateUpdater(DocumentFragment fragment, boolean empty) {
            this.owner = fragment;
            this.showEmpty = empty;
        }

        @Override
        public final void run() {
            DocumentFragment fragment = this.owner;
            boolean empty = this.showEmpty;
            fragment.view.findViewById(R.id.no_file).setVisibility(empty ? View.VISIBLE : View.GONE);
            StringUtils.animateTranslationY(fragment.animatedViewOne, 500, 100);
            StringUtils.animateTranslationY(fragment.animatedViewTwo, 800, 185);
        }
    }

    /**
     * Walks the whole root with getListFiles on a background thread. onPostExecute runs on the
     * main thread and does the same wrapping and sorting as the thread in loadFiles, but does not
     * touch the empty state.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, List<File>> {
        public List<File> loadedFiles;

        @Override
        public List<File> doInBackground(Void... voids) {
            // The result is also kept in loadedFiles on the task instance.
            return loadedFiles = getListFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
        }

        @Override
        public void onPostExecute(List<File> files) {
            super.onPostExecute(files);
            ArrayList<FileItem> array = new ArrayList<>();
            for (File f : files) {
                array.add(new FileItem(f, false));
            }
            array.sort(Comparator.comparing(FileItem::getFile));
            showFiles(array);
        }
    }

    /**
     * Depth-first recursion: each subdirectory's matches are added before the siblings that come
     * after it. A directory that can't be listed adds nothing.
     */
    public final List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] childs = parentDir.listFiles();
        if (childs != null) {
            for (File child : childs) {
                if (child.isDirectory()) {
                    inFiles.addAll(getListFiles(child));
                } else {
                    // The match is a case-sensitive suffix test on the name (see accepts), so
                    // "a.PDF" is excluded.
                    if (accepts(child.getName())) {
                        inFiles.add(child);
                    }
                }
            }
        }
        return inFiles;
    }

    /**
     * Suffixes of the current filter; ALL accepts every ending that any single filter accepts.
     */
    public final boolean accepts(String name) {
        // For example, "notes.docx" passes under WORD because endsWith(".docx") is true, and is
        // rejected under PDF. "a.pdf.txt" passes only under TXT and ALL, because just the final
        // suffix is tested.
        switch (filterType) {
            case WORD: return name.endsWith(".doc") || name.endsWith(".docx");
            case EXCEL: return name.endsWith(".xls") || name.endsWith(".xlsx");
            case POWERPOINT: return name.endsWith(".ppt") || name.endsWith(".pptx");
            case PDF: return name.endsWith(".pdf");
            case EPUB: return name.endsWith(".epub");
            case TXT: return name.endsWith(".txt");
            default: return name.endsWith(".docx") || name.endsWith(".doc") || name.endsWith(".ppt")
                    || name.endsWith(".pdf") || name.endsWith(".txt") || name.endsWith(".xls")
                    || name.endsWith(".xlsx") || name.endsWith(".pptx") || name.endsWith(".epub");
        }
    }

    public void showFiles(ArrayList array) {
        // For example, a scan that took 150 ms gives a 250 ms delay. A scan that took 600 ms gives
        // -200, which is clamped to 0 below.
        long time = 400 - (System.currentTimeMillis() - lastLoadTime);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached during the delay, so nothing is touched unless it
                // is still added.
                if (isAdded()) {
                    loadingView.setVisibility(View.GONE);
                    RecyclerView view = recyclerView;
                    // The list fades to transparent over 50 ms. FadeOutEndAction then swaps in the
                    // new items while the list is invisible and starts the fade back in with the
                    // value 200.
                    view.animate().alpha(0f).setDuration(50).withEndAction(new FadeOutEndAction(DocumentFragment.this, new ShowFilesCallback(DocumentFragment.this, array), view, 200));
                }
            }
        }, time <= 0 ? 0 : time);
    }

    /**
     * Runs when the fade-out ends. It checks isAdded again because the fragment can be detached
     * during the 50 ms animation, then delivers the items and passes the stored value and 1 to
     * animateAlpha.
     */
    private class FadeOutEndAction implements Runnable {
        private final DocumentFragment owner;
        private final ResultCallback callback;
        private final RecyclerView recyclerView;
        private final int position;

        FadeOutEndAction(DocumentFragment fragment, ResultCallback callback, RecyclerView view, int position) {
            this.owner = fragment;
            this.callback = callback;
            recyclerView = view;
            this.position = position;
        }

        @Override
        public final void run() {
            DocumentFragment fragment = this.owner;
            ResultCallback cb = this.callback;
            ViewGroup view = this.recyclerView;
            int pos = this.position;
            if (fragment.isAdded()) {
                cb.onResult(true);
                StringUtils.animateAlpha(view.animate(), pos, 1);
            }
        }
    }

    /**
     * Ignores the value it is called with and always hands its stored list to updateFiles.
     */
    private class ShowFilesCallback implements ResultCallback {
        private final DocumentFragment owner;
        private final ArrayList files;

        ShowFilesCallback(DocumentFragment fragment, ArrayList array) {
            this.owner = fragment;
            this.files = array;
        }

        @Override
        public final void onResult(Object o) {
            owner.updateFiles(files);
        }
    }

    public void updateFiles(ArrayList<FileItem> array) {
        // The list arrives as a raw ArrayList from showFiles and is assumed to hold FileItem
        // objects; the adapter's sortItemsInto takes it from here.
        adapter.sortItemsInto(array);
    }
}
