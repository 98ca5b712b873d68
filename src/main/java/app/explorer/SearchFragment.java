/*
 * Searches file names across a folder tree. onViewCreated empties the result lists, sets up the
 * list, the search field and the clear button, shows the progress bar and starts CollectFilesTask
 * on a new thread. collectFiles walks directories recursively and appends each entry to a list
 * guarded by a lock. filterFiles copies that list into results and runs FileNameFilter with the
 * field's text, and the filter's callback replaces the adapter's items. Every text change fades
 * the list out, filters again and fades it back in.
 */
package app.explorer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import adapters.FileExplorerAdapter;
import ui.explorer.BaseFragment;
import callback.ResultCallback;
import helpers.StringUtils;
import listeners.TextInputListener;
import model.FileItem;
import ui.progress.FileUtils;

public class SearchFragment extends BaseFragment {


    public RecyclerView recycler;


    public FileExplorerAdapter adapter;
    /**
     * Made visible when the walk starts in onViewCreated.
     */
    public View progressBar;

    /**
     * A copy of what the background walk has found so far, taken each time the filter runs.
     */
    public ArrayList<FileItem> results;

    /**
     * Guards collected, which the walk thread appends to while filterFiles reads it on the UI
     * thread.
     */
    private final Object collectedLock = new Object();
    private ArrayList<FileItem> collected = new ArrayList<>();

    public static SearchFragment newInstance() {

        Bundle args = new Bundle();

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void filterFiles() {
        ResultCallback callback = new ResultCallback<ArrayList<FileItem>>() {

            @Override
            public void onResult(ArrayList<FileItem> result) {
                // Called from publishResults on the UI thread, so the items are replaced, sorted
                // and redrawn there.
                adapter.items = result;
                adapter.sortItems(true);
                adapter.notifyDataSetChanged();

            }
        };

        // A copy is taken under the lock so the filter's worker thread iterates a list that the
        // walk no longer changes.
        synchronized (collectedLock) {
            results = new ArrayList<>(collected);
        }
        FileNameFilter filter = new FileNameFilter(this, callback);

        // The term is read from the field when filtering starts, so a run always uses the latest
        // text.
        String term = ((EditText) view.findViewById(R.id.edt_search)).getText().toString();

        filter.filter(term);
    }

    /**
     * Wall-clock time at which the walk was started in onViewCreated.
     */
    public long startTime = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_file_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both lists are reset whenever the view is created, so a new view starts with no matches.
        results = new ArrayList<>();
        synchronized (collectedLock) {
            collected = new ArrayList<>();
        }

        progressBar = view.findViewById(R.id.pb_load);
        recycler = view.findViewById(R.id.rcv_file);

        recycler.setLayoutManager(new LinearLayoutManager(activity));

        // ExplorerAdapter is abstract, so an empty anonymous subclass is created.
        adapter = new FileExplorerFragment.ExplorerAdapter(this, activity, new ArrayList<>(), false) {
        };
        recycler.setAdapter(adapter);
        // Touching the list hides the keyboard; hideKeyboard returns false, so the touch is not
        // consumed and scrolling still works.
        recycler.setOnTouchListener((v, event) -> hideKeyboard());

        EditText editText = this.view.findViewById(R.id.edt_search);
        editText.addTextChangedListener(new SearchTextWatcher());
        this.view.findViewById(R.id.bt_clear_search).setOnClickListener(new ClearSearchListener(this, editText));
        // The keyboard is requested 200 ms after the view is set up.
        FileUtils.showKeyboard(editText, 200);

        startTime = System.currentTimeMillis();
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new CollectFilesTask(this)).start();
    }

    // Walks the tree below the directory and adds every entry to the results
    public final void collectFiles(File directory) {
        // Read on every recursive call, so a setting changed during the walk affects later
        // folders.
        boolean showHidden = FileUtils.isShowHidden();
        File[] innerFiles = directory.listFiles();
        // listFiles gives null for an unreadable or non-directory path, and that branch is
        // skipped.
        if (innerFiles == null) return;

        for (File innerFile : innerFiles) {
            if (showHidden) {
                addResult(new FileItem(innerFile, false));
                if (innerFile.isDirectory()) {
                    collectFiles(innerFile);
                }
            } else if (!innerFile.isHidden()) {
                addResult(new FileItem(innerFile, false));
                if (innerFile.isDirectory()) {
                    collectFiles(innerFile);
                }
            }
        }
    }

    private void addResult(FileItem item) {
        synchronized (collectedLock) {
            collected.add(item);
        }
    }

    /**
     * Runs a filter over whatever has been collected so far.
     */
    public void startSearch() {
        filterFiles();
    }

    public boolean hideKeyboard() {
        FileUtils.hideKeyboard(activity, false);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard on leaving and clears the field's focus.
        FileUtils.hideKeyboard(activity, true);
    }

    /**
     * Fades target to transparent over duration. Then, only if the fragment is still added, it
     * runs the callback and starts the alpha animation back through StringUtils.animateAlpha with
     * the given delay.
     */
    public void fadeOut(RecyclerView target, ResultCallback<Boolean> callback, int duration, int delay) {
        target.animate().alpha(0.0f)
                .setDuration(duration)
                .withEndAction(() -> {
                    if (isAdded()) {
                        callback.onResult(true);

                        StringUtils.animateAlpha(target.animate(), delay, 1);
                    }
                });
    }

    /**
     * Each text change fades the list out over 50 ms, filters, then fades it back after a 200 ms
     * delay.
     */
    public class SearchTextWatcher extends TextInputListener {

        @Override
        public void onTextChanged(String charSequence) {
            fadeOut(recycler, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    filterFiles();
                }
            }, 50, 200);

            // The clear button is shown only while the field holds text.
            view.findViewById(R.id.bt_clear_search).setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);

        }
    }

}
