/*
 * Lists APK files in a RecyclerView. onViewCreated shows the progress bar, sets loading and the
 * start time, and starts ApkListTask on a new thread, with DelayedListCallback receiving the
 * result. Search text changes and sort changes both go through fadeOutAndRun, which fades the
 * recycler out, runs a callback while it is invisible, then fades it back in. Each item's bottom
 * sheet can install, share or delete the file. A successful delete removes the entry from the
 * adapter and asks InstalledAppsFragment to reload its stats.
 */
package app.installed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.views.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.ads.AdManager2;
import app.fileops.SortDialog;
import app.list.ApkFilter;
import app.list.BaseListAdapter;
import app.packages.AppInfoLoader;
import app.packages.ApkListTask;
import app.share.AppHelper;
import callback.ResultCallback;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;
import helpers.StringUtils;

public class ApkListFragment extends BaseFragment {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    public View progressBar;
    public RecyclerView recyclerView;
    public ApkAdapter adapter;
    /**
     * Set true when loading starts. While it is true, showFilterDialog does nothing.
     */
    public boolean loading = false;
    /**
     * Taken just before the worker thread starts.
     */
    public long loadStartTime = 0;

    public ApkListFragment() {
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_app_manager_list_app;
    }

    /**
     * Fades target to transparent over fadeOutDuration ms. Only if the fragment is still attached
     * does it then run onDone with true and fade back to opaque over fadeInDuration ms. When the
     * fragment is detached, the view stays at alpha 0 and onDone never runs.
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
    public void onPause() {
        super.onPause();
        FileUtils.hideKeyboard(activity, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pb_load);
        recyclerView = view.findViewById(R.id.rcv_installed_app);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        // Starts with an empty list, and setApps replaces allItems later.
        adapter = new ApkAdapter(activity, new ArrayList());
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.bt_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showFilterDialog();
            }
        });
        final View searchView = this.view.findViewById(R.id.search_view);
        // The search bar starts hidden. bt_search reveals it and focuses the field,
        // bt_close_search gets both views to close it, and bt_clear_search empties the text.
        searchView.setVisibility(View.GONE);
        final EditText searchText = this.view.findViewById(R.id.edt_search);
        searchText.addTextChangedListener(new ApkSearchWatcher(searchText));
        this.view.findViewById(R.id.bt_close_search).setOnClickListener(new ApkCloseSearchClickListener(this, searchText, searchView));
        this.view.findViewById(R.id.bt_clear_search).setOnClickListener(new ClearTextClickListener2(this, searchText));
        this.view.findViewById(R.id.bt_search).setOnClickListener(new ShowAndFocusClickListener(this, searchView, searchText));
        this.loading = true;
        this.loadStartTime = System.currentTimeMillis();
        this.progressBar.setVisibility(View.VISIBLE);
        AppInfoLoader infoLoader = AppInfoLoader.getInstance();
        DelayedListCallback delayedListCallback = new DelayedListCallback(this);
        // Throws NullPointerException if the loader singleton is null, before any thread is
        // started.
        Objects.requireNonNull(infoLoader);
        new Thread(new ApkListTask(infoLoader, this, delayedListCallback)).start();
        ((TextView) view.findViewById(R.id.tv_title)).setText("APK");
    }

    /**
     * Replaces the adapter's full list with this same list object and re-sorts it by the adapter's
     * current sortOrder.
     */
    public void setApps(ArrayList items) {
        ApkAdapter apkAdapter = adapter;
        apkAdapter.allItems = items;
        apkAdapter.sortItems(apkAdapter.sortOrder, true);
    }

    /**
     * Hides the keyboard, then empties the field only when it has text, because setText always
     * fires the watcher and would start a needless fade-and-filter pass. Finally it hides the bar.
     */
    public void clearSearch(EditText searchText, View searchView) {
        FileUtils.hideKeyboard(activity, true);
        if (!TextUtils.isEmpty(searchText.getText().toString())) {
            searchText.setText("");
        }
        searchView.setVisibility(View.GONE);
    }

    /**
     * The dialog opens at the adapter's current order and reports the choice through
     * FilterCallback.
     */
    public void showFilterDialog() {
        if (!this.loading) {
            new SortDialog(activity, adapter.sortOrder, new FilterCallback(this), false).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2 adManager2 = AdManager2.getInstance();
        Objects.requireNonNull(adManager2);
    }

    /**
     * Adapter over APK File items. It uses allItems, visibleItems and sortItems from
     * BaseListAdapter and adds only the per-item menu.
     */
    public class ApkAdapter extends BaseListAdapter {


        public ApkAdapter(Context context, ArrayList items) {
            super(context, items);
        }

        @Override
        public void showItemMenu(final File apkFile, final View view) {
            // A bottom sheet of install, share and delete actions for one file. Each action
            // dismisses it.
            final BottomSheetDialog dialog = new BottomSheetDialog(ApkListFragment.this.getActivity(), R.style.CustomBottomSheetDialogTheme);
            dialog.setContentView(R.layout.item_apk_manager);
            dialog.findViewById(R.id.appInteall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppHelper.installApk(ApkListFragment.this.activity, apkFile);
                    dialog.dismiss();
                }
            });


            dialog.findViewById(R.id.appShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = ApkListFragment.this.activity;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("*/*");
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(apkFile));
                    activity.startActivity(Intent.createChooser(intent, "Share app via"));
                    dialog.dismiss();
                }
            });
            View deleteButton = dialog.findViewById(R.id.appDelete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = apkFile;
                    // After a successful delete, finds the first visible entry with the same path,
                    // removes it from both visibleItems and allItems, and notifies only that
                    // position. An entry that is filtered out of view stays in allItems.
                    if (file.delete()) {
                        int i = 0;
                        String path = file.getPath();
                        while (true) {
                            if (i >= visibleItems.size()) {
                                break;
                            }
                            File file2 = visibleItems.get(i);
                            if (file2.getPath().equals(path)) {
                                visibleItems.remove(i);
                                allItems.remove(file2);
                                ApkAdapter.this.notifyItemRemoved(i);
                                break;
                            }
                            i++;
                        }

                        // Reloads the counts of the installed-apps screen below.
                        BaseFragment.getFragment(ApkListFragment.this.activity, InstalledAppsFragment.class, new ResultCallback<InstalledAppsFragment>() {
                            @Override
                            public void onResult(InstalledAppsFragment installedAppsFragment) {
                                installedAppsFragment.loadAppStats();
                            }
                        });
                    } else {


                        // On failure the list is left unchanged and a toast is shown. The sheet is
                        // dismissed in both cases.
                        Toast.makeText(ApkListFragment.this.activity, "Delete failed!", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }


    }

    /**
     * On every text change it fades the list out, filters the adapter by the field's full text
     * while the list is hidden, and fades it back in. It shows the clear button only while there
     * is text.
     */
    public class ApkSearchWatcher implements TextWatcher {
        public final EditText searchText;

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            ApkListFragment apkListFragment = ApkListFragment.this;
            apkListFragment.fadeOutAndRun(apkListFragment.recyclerView, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean bool) {
                    // Reads the field when the fade ends rather than the charSequence passed in,
                    // so fast typing filters by the latest text.
                    new ApkFilter(getOuter().adapter).filter(searchText.getText().toString());
                }
            }, 50, 200);
            view.findViewById(R.id.bt_clear_search).setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
        }

        public ApkSearchWatcher(EditText editText) {
            this.searchText = editText;
        }


        final ApkListFragment getOuter() {
            return ApkListFragment.this;
        }
    }
}
