/*
 * Foreground service that polls recent usage events every 500 ms through a ServiceCheckTask on its
 * Timer, and opens UnlockAppActivity for a locked package. Two values carry state between polls.
 * foregroundPackage remembers the last front app, so each switch is handled once. The static
 * unlockedPackage lets a just-unlocked app stay open. The timer starts in onCreate and is
 * cancelled in onDestroy, while onStartCommand posts the ongoing notification.
 */
package com.belnofen.file.manager.tools.appLocks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.UnlockAppActivity;

import java.util.Timer;

import applock.AppLockPrefs;
import applock.ServiceCheckTask;

/**
 * Foreground service that watches which app comes to the front and shows the PIN screen over a
 * locked one.
 */
public class LockAppService extends Service {
    /**
     * Used both to create the channel and to build the notification. The two must match, or the
     * notification has no channel on API 26 and later.
     */
    public static final String CHANNEL_ID = "app_lock";
    /**
     * The package whose PIN was just entered; it stays open until another app comes to the front.
     */
    public static String unlockedPackage;

    public Timer timer;
    public String foregroundPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        // First check runs at once, then every 500 ms, on the Timer's background thread and not
        // the main thread.
        timer.schedule(new ServiceCheckTask(this), 0, 500);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start from API 26 on must be answered by startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "App lock", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_padlock_fill)
                .setContentTitle("App lock is on")
                .build());
        // START_STICKY asks the system to recreate the service after it kills it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Reads the last app moved to the front in the past 10 s; when the front app changes to a
     * locked one that was not just unlocked, opens the PIN screen for it.
     */
    public void checkForegroundApp() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // 10-second window. If no app moved to the front in that window, packageName stays null
        // and the method returns.
        UsageEvents events = usageStatsManager.queryEvents(now - 10000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Each match overwrites the last, so the latest foreground event in the window wins.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        // Same front app as the previous poll: the PIN screen is opened at most once per switch,
        // not every 500 ms.
        if (packageName == null || packageName.equals(foregroundPackage)) {
            return;
        }
        // Recorded before the checks below, so returning to this app or to the unlocked one still
        // counts as a switch on the next change.
        foregroundPackage = packageName;
        // The PIN screen itself belongs to this app, so it keeps the unlocked package.
        if (packageName.equals(getPackageName()) || packageName.equals(unlockedPackage)) {
            return;
        }
        // Any other app reaching the front ends the earlier unlock. For example, with A unlocked,
        // opening B clears it, and going back to A asks for the PIN again.
        unlockedPackage = null;
        if (AppLockPrefs.isAppLocked(packageName)) {
            Intent intent = new Intent(this, UnlockAppActivity.class);
            // NEW_TASK is needed because the activity is started from a Service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(UnlockAppActivity.EXTRA_PACKAGE, packageName);
            startActivity(intent);
        }
    }
}
