/*
 * Runs after the delete ad closes: it removes every checked record from the "noti_save" store,
 * reloads the list, and pops the selection toolbar if it is still added.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnofen.file.manager.App;

import app.ads.AdManager;
import app.ui2.FileEntry;

import java.util.ArrayList;

public class DeleteConfirmCallback implements AdManager.AdCloseListener {
    public final NotificationClearFragment owner;

    @Override
    public void onAdClosed() {
        ArrayList<FileEntry> list = this.owner.adapter.getCheckedItems();
        SharedPreferences.Editor edit =
                App.instance.getSharedPreferences("noti_save", Context.MODE_PRIVATE).edit();
        for (FileEntry entry : list) {
            // size holds the record's preference key, because loadNotifications parses each key
            // into size, so a key of 42 is removed as "42".
            edit.remove(entry.size + "");
        }
        edit.apply();

        this.owner.loadNotifications();
        NotificationClearFragment fragment = this.owner;
        if (fragment.selectFragment != null && fragment.selectFragment.isAdded()) {
            // Popping the toolbar triggers its onDestroyView, which sends CLOSE and ends select
            // mode.
            fragment.activity.getSupportFragmentManager().popBackStack();
        }
    }

    public DeleteConfirmCallback(NotificationClearFragment notificationClearFragment) {
        this.owner = notificationClearFragment;
    }
}
