/*
 * Shows installed apps with search, sorting and a per-item action sheet. loadApps runs
 * UserAppsTask on a new thread, and its callback posts DelayedListUpdateRunnable to the main
 * looper, which fades the list out and, through ListUpdateCallback, calls setAppList. Search and
 * sort both go through animateFadeOut, which hides the RecyclerView, runs a callback with true and
 * fades the view back in. The loading flag blocks the sort dialog while a load is running.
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

import app.fileops.AppActionsDialog;
import app.fileops.SortDialog;
import app.list.AppListAdapter;
import app.list.SystemAppFilter;
import app.media.model.MediaFileInfo;
import app.packages.AppInfoLoader;
import app.packages.UserAppsTask;
import callback.ResultCallback;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.followSystem.AppSystemFollow;
import com.belnofen.file.manager.views.WrapContentLinearLayoutManager;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;
import helpers.StringUtils;

import java.util.ArrayList;
import java.util.Objects;

public class InstalledAppListFragment extends BaseFragment implements AppSystemFollow.Listener {
   public static final int TAB_INDEX = 0;
    public AppListAdapter adapter;
    /**
     * True from the start of loadApps until DelayedListUpdateRunnable runs; while it is true,
     * showFilterDialog does nothing.
     */
    public boolean loading = false;
    /**
     * Wall-clock start of the latest load in ms; the result callback subtracts it so the list is
     * held back until 400 ms after that start.
     */
    public long lastLoadTime = 0L;
    public View progressView;
    public RecyclerView recyclerView;

    /**
     * Needs progressView, so it can run only after onViewCreated has found it. Each call starts
     * its own thread; if calls overlap, each posts its own update and the list set last replaces
     * the earlier ones.
     */
    public final void loadApps() {
        loading = true;
        lastLoadTime = System.currentTimeMillis();
        progressView.setVisibility(View.VISIBLE);

        AppInfoLoader loader = AppInfoLoader.getInstance();

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Show the list no earlier than 400 ms after loading started
                InstalledAppListFragment fragment = InstalledAppListFragment.this;
                ArrayList<?> appList = (ArrayList<?>) result;
                Objects.requireNonNull(fragment);
                // For example, a result 120 ms after the start waits 280 ms, while one at 650 ms
                // gives -250, which is clamped to 0 so it posts at once.
                long elapsed = System.currentTimeMillis() - fragment.lastLoadTime;
                long delay = 400 - elapsed;

                // Going through the main looper keeps the view work on the UI thread whichever
                // thread delivers the result.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedListUpdateRunnable(fragment, appList), delay <= 0 ? 0 : (long)delay);
            }
        };

        UserAppsTask task = new UserAppsTask(loader, InstalledAppListFragment.this, callback);
        new Thread(task).start();
    }
    /**
     * Stores the given list object itself as the adapter's full item list, then re-sorts it with
     * the order already selected, passing true.
     */
    public void setAppList(ArrayList arrayList) {
        AppListAdapter appVar = this.adapter;
        appVar.allItems = arrayList;
        appVar.sortItems(appVar.sortOrder, true);
    }
    public void showFilterDialog() {
        if (!loading) {
            SortDialog sortDialog = new SortDialog(activity, adapter.sortOrder, new FilterCallback2(this), false);
            sortDialog.show();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches AppSystemFollow.register in onViewCreated, so onAppChanged no longer reaches a
        // fragment whose views are gone.
        AppSystemFollow.listeners.remove(this);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressView = view.findViewById(R.id.pb_load);

        recyclerView = view.findViewById(R.id.rcv_installed_app);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        recyclerView.setAdapter(
                adapter = new AppListAdapter(activity, new ArrayList<>()) {
                    @Override
                    public void showItemMenu(MediaFileInfo item, View view) {
                        AppActionsDialog fragment = new AppActionsDialog();
                        fragment.appItem = item;
                        fragment.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    }
                }
        );
        view.findViewById(R.id.bt_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });
        View viewSearch = this.view.findViewById(R.id.search_view);
        viewSearch.setVisibility(View.GONE);
        EditText edtSearch = this.view.findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(new SearchTextWatcher(edtSearch));
        this.view.findViewById(R.id.bt_close_search).setOnClickListener(new CloseSearchClickListener(this, edtSearch, viewSearch));

        this.view.findViewById(R.id.bt_clear_search).setOnClickListener(new ClearSearchTextClickListener(this, edtSearch));
        this.view.findViewById(R.id.bt_search).setOnClickListener(new ShowSearchClickListener2(this, viewSearch, edtSearch));
        // Loading comes after the views above are bound, since loadApps shows progressView;
        // registering afterwards lets later install and removal events reach onAppChanged.
        loadApps();
        AppSystemFollow.register(this);
        ((TextView) view.findViewById(R.id.tv_title)).setText("Installed App");
    }

    @Override
    public void onAppChanged(boolean isAdded, String packageName) {
        // An added package triggers a full reload with the spinner, while a removed one is only
        // dropped from the adapter by package name.
        if (isAdded) {
            loadApps();
        } else {
            adapter.removeItem(packageName);
        }
    }
    /**
     * Each keystroke starts its own fade, and each filter reads the field's text when its fade
     * ends rather than the text at that keystroke, so quick typing ends up filtered by the latest
     * text.
     */
    public class SearchTextWatcher implements TextWatcher {
        public final EditText searchBox;
        public SearchTextWatcher(EditText searchBox) {
            this.searchBox = searchBox;
        }
        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            InstalledAppListFragment fragment = InstalledAppListFragment.this;
            RecyclerView recyclerView = fragment.recyclerView;
            EditText searchBox = this.searchBox;

            fragment.animateFadeOut(recyclerView,  new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    Boolean filtered = (Boolean) result;
                    AppListAdapter adapter = getOuter().adapter;
                    String query = searchBox.getText().toString();
                    Objects.requireNonNull(adapter);
                    SystemAppFilter filter = new SystemAppFilter(adapter);
                    filter.filter(query);
                }
            }, 50, 200);

            // The clear button shows only while there is text; for example, deleting the last
            // character hides it.
            view.findViewById(R.id.bt_clear_search).setVisibility(cs.length() > 0 ? View.VISIBLE : View.GONE);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }

        private InstalledAppListFragment getOuter() {
            return InstalledAppListFragment.this;
        }
    }
    /**
     * Hides the keyboard, empties the field if it has text, and hides the search
     * panel.
     */
    public void closeSearch(EditText edtSearch, View viewSearch) {
        FileUtils.hideKeyboard(activity, true);
        // Setting the text only when some is present avoids a needless SearchTextWatcher call, and
        // its fade, when the field is already empty.
        if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
            edtSearch.setText("");
        }
        viewSearch.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_app_manager_list_app;
    }
    /**
     * Fades recyclerView to alpha 0 over duration ms. At the end, if the fragment is still added,
     * it runs callback with true and hands alpha 1 and fadeInDuration to StringUtils.animateAlpha.
     * If the fragment was detached, the callback never runs and the list stays at alpha 0.
     */
    public void animateFadeOut(RecyclerView recyclerView, ResultCallback<Boolean> callback, int duration, int fadeInDuration) {
        recyclerView.animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            callback.onResult(true);
                            StringUtils.animateAlpha(recyclerView.animate(), fadeInDuration, 1f);
                        }
                    }
                });
    }
    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when leaving, so it does not stay open.
        FileUtils.hideKeyboard(activity, true);

    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
