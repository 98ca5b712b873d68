/*
 * Ad-close listener for AppAdapter that opens AppActionsDialog for one entry through the host
 * fragment's activity, so the sheet appears only after the ad has been dismissed.
 */
package app.installed.ui;

import app.ads.AdManager;
import app.fileops.AppActionsDialog;
import app.packages.AppEntry;

public class OpenBottomSheetCallback implements AdManager.AdCloseListener {
    public final AppAdapter owner;
    public final AppEntry item;

    public OpenBottomSheetCallback(AppAdapter owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onAdClosed() {
        AppActionsDialog dialog = new AppActionsDialog();
        // The sheet receives the entry's app (file), not the entry itself.
        dialog.appItem = item.file;
        // Needs owner.fragment to be attached to an activity when the ad closes.
        dialog.show(
                owner.fragment.getActivity().getSupportFragmentManager(),
                "Bottom Sheet Dialog Fragment"
        );
    }
}
