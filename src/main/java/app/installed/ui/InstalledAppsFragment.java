/*
 * Hub screen showing four counts (installed apps, system apps, running processes, APK files), with
 * a button for each that opens the matching list screen once an interstitial ad closes. The counts
 * come from AppCountTask on a new thread. They are reloaded on every resume and on each
 * AppSystemFollow notification, which the fragment receives between onViewCreated and
 * onDestroyView.
 */
package app.installed.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.ads.NativeAdManager;
import app.packages.AppCountTask;
import app.packages.AppInfoLoader;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.followSystem.AppSystemFollow;
import stats.AppCountListener;
import ui.explorer.BaseFragment;

public class InstalledAppsFragment extends BaseFragment implements AppSystemFollow.Listener {
    /**
     * Runs on every resume and on each app change, so several loads may overlap, and each result
     * rewrites all four labels.
     */
    public void loadAppStats() {
        // Get instance of AppInfoLoader
        AppInfoLoader loader = AppInfoLoader.getInstance();

        // Create listener for app count loading completion
        AppCountListener listener = new AppCountListener() {
            @Override
            public void onCountsLoaded(long userCount, long systemCount, long processCount, long apkCount) {
                // User app count
                TextView tvInstalledApps = view.findViewById(R.id.tv_installed_app);
                // The plural suffix is added only above 1: 1 gives "1 app" and 5 gives "5 apps";
                // the three labels below follow the same rule.
                tvInstalledApps.setText(userCount + " app" + (userCount > 1 ? "s" : ""));

                // System app count
                TextView tvSystemApps = view.findViewById(R.id.tv_system_app);
                tvSystemApps.setText(systemCount + " app" + (systemCount > 1 ? "s" : ""));

                // Running process count
                TextView tvProcesses = view.findViewById(R.id.tv_process);
                // For example, 3 gives "3 processes".
                tvProcesses.setText(processCount + " process" + (processCount > 1 ? "es" : ""));

                // APK file count
                TextView tvApkFiles = view.findViewById(R.id.tv_apks);
                tvApkFiles.setText(apkCount + " file" + (apkCount > 1 ? "s" : ""));
            }
        };

        // Start background task to load app counts
        AppCountTask task = new AppCountTask(loader, this, listener);
        new Thread(task).start();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the static AppInfoLoader.instance to null when this fragment is destroyed, dropping
        // the loader that loadAppStats and InstalledAppListFragment.loadApps obtain from
        // getInstance.
        AppInfoLoader.instance = null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register at the end of onViewCreated, so app changes stop reaching this
        // fragment after its view is gone.
        AppSystemFollow.listeners.remove(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance();
        // Recounting on each resume refreshes the labels after returning from a list screen, where
        // apps may have been removed.
        loadAppStats();
    }
    @Override
    public void onAppChanged(boolean isAdded, String packageName) {
        // Any change recounts all four figures, so the flag and package name are not needed here.
        loadAppStats();
    }
    @Override
    public int getLayout() {
        return R.layout.fragment_app_manager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads a native ad into the al_native container as soon as the view exists.
        NativeAdManager.getInstance().loadNativeAd(activity, (FrameLayout) view.findViewById(R.id.al_native));

        view.findViewById(R.id.bt_installed_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only in onAdClosed, so the list screen opens after the
                // interstitial is dismissed.
                AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        MainActivity mainActivity = InstalledAppsFragment.this.activity;
                        int tabIndex = InstalledAppListFragment.TAB_INDEX;
                        Bundle args = new Bundle();
                        // Each destination screen is created with an empty argument Bundle and
                        // added to the main activity.
                        InstalledAppListFragment fragment = new InstalledAppListFragment();
                        fragment.setArguments(args);
                        add(mainActivity, fragment);
               }});
            }
        });
        // System app button: same ad-then-open flow, for SystemAppFragment.
        view.findViewById(R.id.bt_system_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        MainActivity mainActivity = InstalledAppsFragment.this.activity;
                        int flag = SystemAppFragment.FLAG_NONE;
                        Bundle args = new Bundle();
                        SystemAppFragment fragment = new SystemAppFragment();
                        fragment.setArguments(args);
                        add(mainActivity, fragment);
                    }});
                }
        });
        // Process button: opens AppListFragment after the ad.
        view.findViewById(R.id.bt_process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        MainActivity mainActivity = InstalledAppsFragment.this.activity;
                        int mode = AppListFragment.DEFAULT_MODE;
                        Bundle args = new Bundle();
                        AppListFragment fragment = new AppListFragment();
                        fragment.setArguments(args);
                        add(mainActivity, fragment);
                    }});

            }
        });
        // APK button: opens ApkListFragment after the ad.
        view.findViewById(R.id.bt_apk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        MainActivity mainActivity = InstalledAppsFragment.this.activity;
                        int flag = ApkListFragment.FLAG_NONE;
                        Bundle args = new Bundle();
                        ApkListFragment fragment = new ApkListFragment();
                        fragment.setArguments(args);
                        add(mainActivity, fragment);
                    }});

            }
        });
        // Registered last, after all buttons are wired; onDestroyView removes it.
        AppSystemFollow.register(this);
    }
}
