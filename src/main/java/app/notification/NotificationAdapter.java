/*
 * Notification list adapter that enters select mode on the first tap and toggles row checks on
 * later taps.
 */
package app.notification;

import android.content.Context;
import android.os.Bundle;

import com.belnofen.file.manager.activities.MainActivity;

import ui.explorer.BaseFragment;
import app.ui2.FileEntry;
import app.notifyclear.ClearNotificationAdapter;

import java.util.ArrayList;

public class NotificationAdapter extends ClearNotificationAdapter {
    final NotificationClearFragment fragment;

    @Override
    public void onItemClick(FileEntry entry, int pos) {
        // In select mode a tap only flips the row's check, redraws that one row with Boolean.FALSE
        // as the change payload, and refreshes the toolbar count.
        if (selectMode) {
            entry.checked = !entry.checked;
            notifyItemRangeChanged(pos, 1, Boolean.FALSE);
            fragment.updateSelectionUi();
        } else {
            // Outside select mode the tapped row becomes the first checked item. A
            // BigFileSelectFragment wired to a SelectionListener is then added without animation
            // and kept in fragment.selectFragment, so updateSelectionUi and DeleteConfirmCallback
            // can reach it.
            entry.checked = true;
            setSelectMode(true);

            NotificationClearFragment fragment = this.fragment;
            MainActivity activity = fragment.activity;
            fragment.selectFragment = new BigFileSelectFragment();
            fragment.selectFragment.setArguments(new Bundle());
            fragment.selectFragment.callback = new SelectionListener(NotificationAdapter.this);

            BaseFragment.addNoAnim(activity, fragment.selectFragment);
        }
    }

    public NotificationAdapter(NotificationClearFragment fragment, Context context,
                               ArrayList<FileEntry> val) {
        super(context);
        this.fragment = fragment;
    }
}
