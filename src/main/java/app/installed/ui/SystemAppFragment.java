/*
 * Lists system apps in a RecyclerView and keeps that list current through AppSystemFollow.
 * loadApps sets loading, shows the progress bar and runs SystemAppsTask on a new thread. Its
 * callback posts ShowAppsRunnable to the main looper no sooner than 400 ms after the load began,
 * and that runnable swaps the list in during a fade. The fragment registers as a listener after
 * its view is built and removes itself in onDestroyView.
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
import java.util.Objects;

import app.fileops.AppActionsDialog;
import app.fileops.SortDialog;
import app.list.AppListAdapter;
import app.list.SystemAppFilter;
import app.media.model.MediaFileInfo;
import app.packages.AppInfoLoader;
import app.packages.SystemAppsTask;
import callback.ResultCallback;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;
import helpers.StringUtils;

public class SystemAppFragment extends BaseFragment implements AppSystemFollow.Listener {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    public View progressBar;
    public RecyclerView recyclerView;
    public AppListAdapter adapter;
    /**
     * True from each loadApps call until ShowAppsRunnable runs. The sort dialog is blocked
     * meanwhile.
     */
    public boolean loading = false;
    /**
     * Reset on each loadApps call. The result callback measures the 400 ms minimum from it.
     */
    public long loadStartTime = 0;

    public SystemAppFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_app_manager_list_app;
    }

    /**
     * Fades out over fadeOutDuration ms. Only if the fragment is still attached does it then call
     * onDone with true and fade back in over fadeInDuration ms. When detached, the list stays at
     * alpha 0.
     */
    public void fadeOutAndRun(RecyclerView target, ResultCallback<Boolean> onDone, int fadeOutDuration, int fadeInDuration) {
        target.animate().alpha(0f).setDuration(fadeOutDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    onDone.onResult(true);
                    StringUtils.animateAlpha(target.animate(), fadeInDuration, 1f);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pb_load);
        recyclerView = view.findViewById(R.id.rcv_installed_app);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        // The adapter's item menu opens AppActionsDialog for the tapped app through the activity's
        // fragment manager.
        adapter = new AppListAdapter(activity, new ArrayList()) {
            @Override
            public void showItemMenu(MediaFileInfo appItem, View view) {
                AppActionsDialog dialog = new AppActionsDialog();
                dialog.appItem = appItem;
                dialog.show(getActivity().getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
            }
        };
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.bt_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showFilterDialog();
            }
        });
        final View searchView = this.view.findViewById(R.id.search_view);
        // The search bar starts hidden. bt_search shows it, bt_close_search clears and hides it,
        // and bt_clear_search only empties the text.
        searchView.setVisibility(View.GONE);
        final EditText searchText = this.view.findViewById(R.id.edt_search);
        searchText.addTextChangedListener(new SystemAppSearchWatcher(searchText));
        this.view.findViewById(R.id.bt_close_search).setOnClickListener(new ClearAndHideSearchClickListener(this, searchText, searchView));
        this.view.findViewById(R.id.bt_clear_search).setOnClickListener(new ClearSearchClickListener(this, searchText));
        this.view.findViewById(R.id.bt_search).setOnClickListener(new ShowSearchFieldClickListener(this, searchView, searchText));
        loadApps();
        // Registered after the first load starts. From this point onAppChanged can call loadApps
        // or removeItem.
        AppSystemFollow.register(this);


        ((TextView) view.findViewById(R.id.tv_title)).setText("System App");
    }

    /**
     * Also runs on every forced app change. Each call resets the timer, shows the progress bar
     * again and starts a new worker thread.
     */
    public final void loadApps() {
        loading = true;
        loadStartTime = System.currentTimeMillis();
        progressBar.setVisibility(View.VISIBLE);
        AppInfoLoader instance = AppInfoLoader.getInstance();
        ResultCallback callback = new ResultCallback<ArrayList>() {
            @Override
            public void onResult(ArrayList list) {
                SystemAppFragment fragment = SystemAppFragment.this;
                Objects.requireNonNull(fragment);
                long elapsed = System.currentTimeMillis() - fragment.loadStartTime;
                // keep the progress indicator visible for at least 400 ms
                long delay = 400 - elapsed < 0 ? 0 : 400 - elapsed;
                // Example: a list arriving 120 ms after the start is posted 280 ms later, while
                // one arriving after 650 ms is posted with no wait.
                new Handler(Looper.getMainLooper()).postDelayed(new ShowAppsRunnable(fragment, list), delay);
            }
        };
        Objects.requireNonNull(instance);
        // The loader null check above throws before any thread starts.
        new Thread(new SystemAppsTask(instance, this, callback)).start();
    }

    /**
     * Replaces allItems with the loaded list itself and re-sorts it by the adapter's current
     * order.
     */
    public void setApps(ArrayList items) {
        AppListAdapter appListAdapter = adapter;
        appListAdapter.allItems = items;
        appListAdapter.sortItems(appListAdapter.sortOrder, true);
    }

    /**
     * Empties the field only when it has text, since setText would fire the watcher's
     * fade-and-filter pass even when the text is already empty.
     */
    public void clearSearch(EditText searchText, View searchView) {
        FileUtils.hideKeyboard(activity, true);
        if (!TextUtils.isEmpty(searchText.getText().toString())) {
            searchText.setText("");
        }
        searchView.setVisibility(View.GONE);
    }

    /**
     * Does nothing while loading is true. The chosen order comes back through ApplyFilterCallback.
     */
    public void showFilterDialog() {
        if (!this.loading) {
            new SortDialog(activity, adapter.sortOrder, new ApplyFilterCallback(this), false).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        FileUtils.hideKeyboard(activity, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so AppSystemFollow stops calling onAppChanged, which touches the adapter and
        // progress bar, once the view is gone.
        AppSystemFollow.listeners.remove(this);
    }

    /**
     * When force is true, the whole list is reloaded. Otherwise only the entry for packageName is
     * removed from the adapter, with no reload.
     */
    @Override
    public void onAppChanged(boolean force, String packageName) {
        if (force) {
            loadApps();
        } else {
            adapter.removeItem(packageName);
        }
    }

    /**
     * Each change fades the list out, filters it with SystemAppFilter while it is hidden, and
     * fades it back in.
     */
    public class SystemAppSearchWatcher implements TextWatcher {
        public final EditText searchText;

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            SystemAppFragment fragment = SystemAppFragment.this;
            fragment.fadeOutAndRun(fragment.recyclerView, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean bool) {
                    // Reads the field when the fade ends, so fast typing filters by the latest
                    // text.
                    new SystemAppFilter(getOuter().adapter).filter(searchText.getText().toString());
                }
            }, 50, 200);
            // The clear button is shown only while the text is not empty.
            view.findViewById(R.id.bt_clear_search).setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
        }

        public SystemAppSearchWatcher(EditText editText) {
            this.searchText = editText;
        }


        final SystemAppFragment getOuter() {
            return SystemAppFragment.this;
        }
    }
}
