package app.installed.ui;

import app.ads.AdManager;
import app.fileops.AppActionsDialog;
import process.AppEntry;

/**
 * Opens the app actions sheet once the interstitial ad is closed.
 */
public class OpenBottomSheetCallback implements AdManager.AdCloseListener {
    public final AppListFragment.AppAdapter owner;
    public final AppEntry item;

    public OpenBottomSheetCallback(AppListFragment.AppAdapter owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onAdClosed() {
        AppActionsDialog dialog = new AppActionsDialog();
        // The sheet receives the entry's appInfo, not the entry itself.
        dialog.appItem = item.appInfo;
        dialog.show(
                owner.fragment.getActivity().getSupportFragmentManager(),
                "Bottom Sheet Dialog Fragment"
        );
    }
}
