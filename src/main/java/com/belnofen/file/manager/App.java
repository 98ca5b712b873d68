/*
 * Process-wide setup that runs once before any activity. It applies the stored light or dark
 * theme, quiets the package logger and starts the Google and Facebook ad SDKs. It starts the
 * app-lock service when locking is on, caches package labels on a worker thread, and registers the
 * FTP status and systemFollow broadcast receivers. It also publishes itself through the static
 * instance field, which MainActivity uses to restart the lock service.
 */
package com.belnofen.file.manager;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.belnofen.file.manager.followSystem.AppSystemFollow;
import com.belnofen.file.manager.ftp.NsdService;
import com.belnofen.file.manager.tools.appLocks.LockAppService;

import app.share.AppHelper;
import app.share.PackageLabelCacher;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.android.gms.ads.MobileAds;

import applock.AppLockPrefs;

import androidx.appcompat.app.AppCompatDelegate;

public class App extends Application {
    /**
     * Assigned in onCreate; it stays null until the Application has been created.
     */
    public static App instance;
    public final AppSystemFollow systemFollow = new AppSystemFollow();

    @Override
    public void onCreate() {
        super.onCreate();

        //region DarkMode or Light Mode
        SharedPreferences sharedPreferenceTheme = getSharedPreferences("rural", MODE_PRIVATE);
        SharedPreferences.Editor editorMode = sharedPreferenceTheme.edit();
        // The theme preference defaults to true when never written, so a fresh install takes the
        // light-mode branch.
        boolean mode = sharedPreferenceTheme.getBoolean("THEMEMODE", true);
        // true keeps the app in light mode (MODE_NIGHT_NO) and false forces dark mode;
        // MainActivity reads the same key to choose dark status-bar icons.
        if (mode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        //endregion

        //region logging disabled
        Logger logger = Logger.getLogger(getPackageName());
        // Records below WARNING are dropped, and with parent handlers off the rest are not passed
        // on to the root logger's handlers either.
        logger.setLevel(Level.WARNING);
        logger.setUseParentHandlers(false);
        //endregion

        //region Admobe Initilization
        MobileAds.initialize(this, status -> {
        });
        AudienceNetworkAds.initialize(this);

        SharedPreferences preferenceGoogle = getSharedPreferences("Gallery", MODE_PRIVATE);
        SharedPreferences.Editor editoGoogle = preferenceGoogle.edit();
        editoGoogle.apply();
        //endregion

        //region Lock App
        instance = this;
        // instance is assigned just above, so it is set whether or not the lock service is started
        // here.
        if (AppLockPrefs.isLockEnabled()) {
            startLockService();
        }
        //endregion

        //region init
        SharedPreferences mPrefs = AppHelper.prefs;
        // Runs on its own thread so that caching labels does not hold up onCreate on the main
        // thread.
        new Thread(new PackageLabelCacher()).start();
        //endregion

        //region RegisterAction
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("ftp.ppftp.swift.FTPSERVER_STARTED");
        actionFilter.addAction("ftp.ppftp.swift.FTPSERVER_STOPPED");
        actionFilter.addAction("ftp.ppftp.swift.FTPSERVER_FAILEDTOSTART");

        // RECEIVER_NOT_EXPORTED means other apps cannot deliver these three FTP status actions to
        // the receiver.
        ContextCompat.registerReceiver(this, new NsdService.ServerStatusReceiver(), actionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        //endregion

        //region system broadcast
        try {
            // systemFollow is registered, then unregistered and registered again. If the first
            // registration throws an Exception, the same unregister and register pair runs in the
            // catch. Any other Throwable gets a guarded retry of that pair and is then rethrown.
            registerReceiver(systemFollow, systemFollow.getIntentFilter());
            try {
                unregisterReceiver(systemFollow);
                registerReceiver(systemFollow, systemFollow.getIntentFilter());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            unregisterReceiver(systemFollow);
            registerReceiver(systemFollow, systemFollow.getIntentFilter());
        } catch (Throwable e) {
            try {
                unregisterReceiver(systemFollow);
                registerReceiver(systemFollow, systemFollow.getIntentFilter());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            throw e;
        }
    }
    //endregion

    //region start lock service
    public void startLockService() {
        // From Android O a service started while the app may be in the background needs
        // startForegroundService, and the service must then call startForeground within a short
        // time or the system stops it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, LockAppService.class));
        } else {
            startService(new Intent(this, LockAppService.class));
        }
    }
//endregion
}
