/*
 * Shows installed apps in a list with a progress spinner, a search bar and a sort dialog, and
 * keeps the list in step with package install and uninstall events. Loading goes from loadApps to
 * the app-info loader. UpdateListCallback posts the loader's result to the main thread no sooner
 * than 400 ms after the load began, and UpdateListRunnable then hides the spinner, clears the
 * loading flag and hands the list to setApps. Sorting and search both fade the list out, change
 * the adapter's items while it is invisible, and fade it back in through animateOut. The loading
 * flag is shared state: while it is set, the sort dialog cannot be opened.
 */
package app.installed.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.followSystem.AppSystemFollow;
import com.belnofen.file.manager.views.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import app.ads.AdManager2;
import app.fileops.SortDialog;
import app.list.AppFilter;
import app.list.AppSearchAdapter;
import app.packages.AppInfoLoader;
import callback.ResultCallback;
import app.packages.AppEntry;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;
import helpers.StringUtils;

public class AppListFragment extends BaseFragment implements AppSystemFollow.Listener {

    public static final int DEFAULT_MODE = 0;

    /**
     * Set by loadApps and cleared only when the posted UpdateListRunnable runs on an attached
     * fragment; showFilterDialog does nothing while it is true.
     */
    public boolean loading = false;
    /**
     * Wall-clock time of the latest loadApps call, which UpdateListCallback reads to work out how
     * much longer to keep the spinner up.
     */
    public long loadStartTime = 0;

    public AppSearchAdapter appAdapter;
    public RecyclerView appList;
    public View progressBar;

    @Override
    public int getLayout() {
        return R.layout.fragment_app_manager_list_app;
    }

    @Override
    public void onAppChanged(boolean isInstall, String packageName) {
        // An install reloads the whole list from the loader rather than inserting a single entry.
        if (isInstall) {
            loadApps();
        } else {
            // On uninstall every visible service entry of the package is removed, from both the
            // visible and full lists; a package hidden by the current filter stays in the full
            // list.
            for (int i = appAdapter.visibleItems.size() - 1; i >= 0; --i) {
                // Walking from the end means remove(i) only shifts entries already visited, so the
                // indices still to check stay valid and notifyItemRemoved gets the right position.
                AppEntry entry = appAdapter.visibleItems.get(i);
                if (entry.file.name.equals(packageName)) {
                    appAdapter.visibleItems.remove(i);
                    appAdapter.allItems.remove(entry);
                    appAdapter.notifyItemRemoved(i);
                }
            }
        }
    }

    //<editor-fold desc="Apps">
    public final void loadApps() {
        loading = true;
        loadStartTime = System.currentTimeMillis();
        progressBar.setVisibility(View.VISIBLE);
        // The result arrives through UpdateListCallback, which delays the update so the spinner
        // stays visible for at least 400 ms.
        AppInfoLoader.getInstance().queryInstalledServices(this, new UpdateListCallback(this));
    }

    public void setApps(ArrayList<AppEntry> appEntries) {
        // Replaces the full list and re-sorts it with the order already chosen, so a reload keeps
        // the user's sort.
        appAdapter.allItems = appEntries;
        appAdapter.sortItems(appAdapter.sortOrder, true);
    }

    public void showFilterDialog() {
        // Ignored while a load is in progress.
        if (!loading) {
            SortDialog sortDialog = new SortDialog(
                    activity, appAdapter.sortOrder, new FilterSelectListener(this), true);
            sortDialog.show();
        }
    }
    //</editor-fold>

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so uninstall events stop reaching this
        // adapter once its views are gone.
        AppSystemFollow.listeners.remove(this);
    }

    //<editor-fold desc="Lifecycle">
    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = view.findViewById(R.id.pb_load);

        appList = view.findViewById(R.id.rcv_installed_app);
        appList.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        // Starts empty; loadApps below fills it once the loader answers.
        appAdapter = new AppAdapter(this, activity, new ArrayList<>());
        appList.setAdapter(appAdapter);

        view.findViewById(R.id.bt_filter).setOnClickListener(v -> {
            showFilterDialog();
        });

        View searchBar = this.view.findViewById(R.id.search_view);
        // Hidden until the search button shows it.
        searchBar.setVisibility(View.GONE);
        EditText searchText = this.view.findViewById(R.id.edt_search);
        searchText.addTextChangedListener(new SearchTextWatcher(searchText));
        this.view.findViewById(R.id.bt_close_search).setOnClickListener(new CloseSearchListener(this, searchText, searchBar));
        this.view.findViewById(R.id.bt_clear_search).setOnClickListener(new ClearTextClickListener(this, searchText));
        this.view.findViewById(R.id.bt_search).setOnClickListener(new ShowSearchClickListener(this, searchBar, searchText));
        // Must run after progressBar and appAdapter are assigned, because loadApps and its
        // callback use both.
        loadApps();
        // Registered only after the adapter exists, since onAppChanged reads and edits its lists.
        AppSystemFollow.register(this);

        TextView title = view.findViewById(R.id.tv_title);
        title.setText("Process");
    }

    @Override
    public void onPause() {
        super.onPause();
        FileUtils.hideKeyboard(activity, true);
    }

    public void closeSearch(EditText searchText, View searchBar) {
        FileUtils.hideKeyboard(activity, true);
        // Clears only non-empty text, because setText fires SearchTextWatcher, which would run
        // another fade-and-filter pass for no change.
        if (!TextUtils.isEmpty(searchText.getText().toString()))
            searchText.setText("");
        searchBar.setVisibility(View.GONE);
    }
    //</editor-fold>

    // Fades the list out, runs the callback, then fades the list back in.
    public void animateOut(RecyclerView recyclerView, ResultCallback<Boolean> callback, int fadeOutDuration, int fadeInDuration) {
        // The end action runs after the fade-out; if the fragment is detached by then, neither the
        // callback nor the fade-in runs.
        recyclerView.animate().alpha(0.0F).setDuration(fadeOutDuration).withEndAction(() -> {
            if (isAdded()) {
                callback.onResult(Boolean.TRUE);
                StringUtils.animateAlpha(recyclerView.animate(), fadeInDuration, 1.0F);
            }
        });
    }

    /**
     * Re-filters on every text change, using the field's text as read when the fade-out ends
     * rather than the text at the moment of the change.
     */
    public class SearchTextWatcher implements TextWatcher {
        public final EditText searchText;

        public SearchTextWatcher(EditText searchText) {
            this.searchText = searchText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            animateOut(appList, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    new AppFilter(appAdapter).filter(searchText.getText().toString());
                }

            }, 50, 200);
            // The clear button is visible only while the query is non-empty.
            view.findViewById(R.id.bt_clear_search).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Delivers a loaded list on the main thread; if the fragment is no longer attached, the list
     * is dropped and nothing is touched.
     */
    private static class UpdateListRunnable implements Runnable {
        private final AppListFragment fragment;
        private final ArrayList<AppEntry> list;

        public UpdateListRunnable(AppListFragment fragment, ArrayList<AppEntry> list) {
            this.fragment = fragment;
            this.list = list;
        }

        @Override
        public void run() {
            if (fragment.isAdded()) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.loading = false;
                fragment.setApps(list);
            }
        }
    }

    private static class UpdateListCallback implements ResultCallback {
        private final AppListFragment fragment;

        public UpdateListCallback(AppListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(Object result) {
            ArrayList<AppEntry> list = (ArrayList<AppEntry>) result;
            // This is the time left of a 400 ms minimum. A load that took 150 ms gives a 250 ms
            // delay, while one that took 600 ms gives -200, which is clamped to 0 below.
            long delay = 400 - (System.currentTimeMillis() - fragment.loadStartTime);

            // Posting to the main looper lets the callback arrive on any thread while the views
            // are changed on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(new UpdateListRunnable(fragment, list), (delay > 0) ? delay : 0);
        }
    }
}
