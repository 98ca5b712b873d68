/*
 * Turns toolbar SelectAction values into changes on the notification list. UPDATE, SELECT_ALL and
 * UNSELECT_ALL end by refreshing the toolbar through updateSelectionUi. CLOSE leaves select mode,
 * and DELETE shows a native interstitial whose close callback deletes the checked records.
 */
package app.notification;

import java.util.Objects;

import app.ads.AdManager2;
import callback.ResultCallback;
import app.ui2.FileEntry;
import app.notifyclear.ClearNotificationAdapter;
import actions.SelectAction;

public class SelectionListener implements ResultCallback<SelectAction> {
    public final NotificationAdapter adapter;

    @Override
    public void onResult(SelectAction action) {
        NotificationClearFragment notificationClearFragment =
                this.adapter.fragment;
        Objects.requireNonNull(notificationClearFragment);
        // UPDATE skips every branch and goes straight to the refresh at the end.
        if (action != SelectAction.UPDATE) {
            if (action == SelectAction.CLOSE) {
                notificationClearFragment.adapter.setSelectMode(false);
                // There is no toolbar refresh after CLOSE, because the toolbar is being destroyed.
                return;
            } else if (action == SelectAction.SELECT_ALL) {
                ClearNotificationAdapter listAdapter = notificationClearFragment.adapter;
                for (FileEntry entry : listAdapter.items) {
                    entry.checked = true;
                }
                // A full rebind is used because the check state of every row may have changed.
                listAdapter.notifyDataSetChanged();
            } else if (action == SelectAction.UNSELECT_ALL) {
                ClearNotificationAdapter listAdapter = notificationClearFragment.adapter;
                for (FileEntry entry : listAdapter.items) {
                    entry.checked = false;
                }
                listAdapter.notifyDataSetChanged();
            } else {
                if (action == SelectAction.DELETE) {
                    AdManager2.getInstance().showNativeInterstitial(notificationClearFragment.getActivity(),
                            new DeleteConfirmCallback(notificationClearFragment));
                }
                // DELETE and any other action return without a refresh; the deletion itself
                // continues in DeleteConfirmCallback.
                return;
            }
        }
        notificationClearFragment.updateSelectionUi();
    }

    public SelectionListener(NotificationAdapter notificationAdapter) {
        this.adapter = notificationAdapter;
    }
}
