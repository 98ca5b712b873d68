/*
 * Listens for posted notifications and cancels a notification once clearing is on and
 * FileUtils.isAppIgnored accepts the posting package. Before cancelling, it saves a JSON copy of
 * clearable ones. Saved copies are JSON strings under numeric keys in the "noti_save" preferences,
 * capped near 1000 entries. Notifications from other packages, and any posted while clearing is
 * off, are left untouched.
 */
package com.belnofen.file.manager.tools.notificationClear;

import android.app.Notification;
import android.content.SharedPreferences;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.belnofen.file.manager.App;

import app.ui2.FileEntry;
import app.ui2.LongComparator;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import ui.progress.FileUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class NotificationService extends NotificationListenerService {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);

        // Both checks gate everything below: the method returns early unless clearing is enabled
        // and the package passes isAppIgnored, so cancelNotification runs only for those packages.
        if(!FileUtils.isNotificationClearEnabled() || !FileUtils.isAppIgnored(statusBarNotification.getPackageName()) ) {
            super.onNotificationPosted(statusBarNotification);
            return;
        }
        // Only clearable notifications are saved; non-clearable ones from a matched package skip
        // saving but still reach cancelNotification below.
        if(statusBarNotification.isClearable()){
            CharSequence title = statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
            FileEntry fileEntry = new FileEntry(title != null ? title.toString() : null
                    ,text != null ? text.toString() : null
                    ,statusBarNotification.getPackageName()
                    ,statusBarNotification.getPostTime()
                    ,System.currentTimeMillis());
            SharedPreferences sharedPreferences = App.instance.getSharedPreferences("noti_save",MODE_PRIVATE);

            List<Long>list = new ArrayList<>();
            // Every existing key is collected as a long, and keys that don't parse are removed on
            // the spot, so they never count toward the cap.
            for(String key : App.instance.getSharedPreferences("noti_save",MODE_PRIVATE).getAll().keySet()){
                try {
                    list.add(Long.parseLong(key));
                }catch (Exception e){
                    App.instance.getSharedPreferences("noti_save",MODE_PRIVATE).edit().remove(key).apply();
                }
            }
            list.sort(new LongComparator());
            // With 1000 or more keys stored, the key that comes last in LongComparator's order is
            // removed before the new entry is written. For example, 1000 stored keys drop to 999,
            // and the new entry brings the count back to 1000.
            if (list.size() >= 1000){
                sharedPreferences.edit().remove(list.get(list.size()-1)+"").apply();
            }

            SharedPreferences.Editor editor = App.instance.getSharedPreferences("noti_save",MODE_PRIVATE).edit();
            // The new entry's key is its size field as decimal text, and an entry whose key
            // matches an existing one overwrites it.
            String entryKey = fileEntry.size+"";
            Gson jsonContext = new Gson();
            StringWriter writer = new StringWriter();
            try {
                jsonContext.toJson(fileEntry, FileEntry.class, jsonContext.newJsonWriter(writer));
            } catch (IOException e) {
                // Serialization failures are rethrown unchecked as JsonIOException, which leaves
                // the callback before the notification is cancelled.
                throw new JsonIOException(e);
            }
            editor.putString(entryKey, writer.toString()).apply();

        }
        cancelNotification(statusBarNotification.getKey());

    }

}
