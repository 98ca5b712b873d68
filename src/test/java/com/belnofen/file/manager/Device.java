/*
 * Sets up, through Robolectric's shadows, the phone state the app meets on its first start.
 * storage() sets up the primary volume and resets all-files access, and launch() starts the splash
 * screen. allow() answers the splash's storage prompt by granting access as the settings screen
 * would, and follow() builds each activity the app then starts. startApp() chains them in that
 * order, since storage() must run before the grant it would otherwise undo.
 */
package com.belnofen.file.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import com.belnofen.file.manager.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.time.Duration;

/**
 * What a phone gives the app: a primary storage volume with its size, a launcher, the settings
 * screen that grants all-files access, and the system starting the activities the app asks for.
 */
public final class Device {
    private Device() {
    }

    /**
     * The primary shared storage, a volume of 64 GiB with 16 GiB free. Its root is the folder
     * above the app's external files folder, where a phone has it.
     */
    public static File storage() {
        Context context = RuntimeEnvironment.getApplication();
        // Index 0 of getExternalFilesDirs is the primary volume's app folder; its parent becomes
        // the storage root.
        File root = context.getExternalFilesDirs(null)[0].getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.addExternalDir("emulated");
        StorageManager storageManager = context.getSystemService(StorageManager.class);
        // The volume list is reset first, so calling storage() again still leaves a single primary
        // volume.
        shadowOf(storageManager).resetStorageVolumeList();
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("primary", root, "Internal storage",
                UserHandle.getUserHandleForUid(Process.myUid()), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        // With Robolectric's 4 KiB statfs block, 16 Mi blocks make the 64 GiB, and 4 Mi free and
        // available blocks make the 16 GiB. The data directory gets the same figures.
        ShadowStatFs.registerStats(root, 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 4 * 1024 * 1024, 4 * 1024 * 1024);
        // Each call puts access back to the default mode, so it must run before any grant.
        setAllFilesAccess(AppOpsManager.MODE_DEFAULT);
        return root;
    }

    /** What the system's "All files access" screen does when the user switches it on. */
    public static void grantAllFilesAccess() {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** A new phone has not granted it: the mode is the default one, which leaves it off. */
    private static void setAllFilesAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName(), mode);
    }

    /** No network connection. */
    public static void offline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Runs what the main thread has queued, including delayed work, for the given time. */
    public static void runFor(long millis) {
        // Steps of 100 ms, so a time that is not a multiple of 100 is rounded up: 250 gives three
        // steps, 300 ms. Zero or less runs nothing.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts the app as the launcher does, with its launch intent. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent from the package manager, so the splash gets the same intent as on a
        // phone.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Half a second lets the splash's queued work run, so its dialog is up before allow()
        // looks for it.
        runFor(500);
        return splash;
    }

    /** The storage-permission dialog's Allow, then the settings screen switching all-files access on. */
    public static void allow(Activity splash) {
        Dialog permission = ShadowDialog.getLatestDialog();
        permission.findViewById(R.id.bt_allow).performClick();
        // The app starts the settings screen for a result, and the result below must answer that
        // same intent.
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        // Access is granted before the result arrives, so the app's result handler finds it on.
        grantAllFilesAccess();
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
    }

    /** Starts each activity the shown one asks for, as the system would, until none is asked for. */
    public static Activity follow(Activity activity) {
        for (int i = 0; i < 10; i++) {
            // Each hop runs three seconds of main-thread time, so delayed starts fire before the
            // next started activity is read.
            runFor(3000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Stops at an activity that starts nothing, an implicit intent, or a class not on the
            // test classpath; at most ten hops.
            if (next == null || next.getComponent() == null) return activity;
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                return activity;
            }
        }
        return activity;
    }

    /** A first start on a phone with storage: launch, Allow, and on to the screen the app shows. */
    public static Activity startApp() {
        storage();
        Activity splash = launch();
        allow(splash);
        return follow(splash);
    }
}
