package com.belnofen.file.manager;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;

import com.facebook.ads.AudienceNetworkAds;
import com.belnofen.file.manager.followSystem.AppSystemFollow;
import com.belnofen.file.manager.ftp.NsdService;
import com.belnofen.file.manager.tools.appLocks.LockAppService;

import app.share.AppHelper;
import app.share.PackageLabelCacher;

import java.util.logging.Level;
import java.util.logging.Logger;

import m8.b;
import m8.c;

import n8.m2_2;
import n8.n2_2;
import n8.p2_2;
import n8.q2_2;
import n8.t_2;

import app.config.he0;
import app.config.iv;
import app.config.q40;
import app.config.vd0;
import app.config.xt;

import applock.AppLockPrefs;

import q.m_2;

/**
 * Application entry point; keeps a static reference to itself so activities can reach
 * startLockService through App.instance.
 */
public class App extends Application {
    public static App instance;
    /**
     * Receiver registered in onCreate; held as a field so the same instance can be unregistered
     * and registered again.
     */
    public final AppSystemFollow systemFollow = new AppSystemFollow();

    @Override
    public void onCreate() {
        super.onCreate();

        //region DarkMode or Light Mode
        SharedPreferences sharedPreferenceTheme = getSharedPreferences("rural", MODE_PRIVATE);
        SharedPreferences.Editor editorMode = sharedPreferenceTheme.edit();
        // The theme preference defaults to true when never written, so a fresh install takes the
        // mode-1 branch.
        boolean mode = sharedPreferenceTheme.getBoolean("THEMEMODE", true);
        if (mode) {
            m_2.y(1);
        } else {
            m_2.y(2);
        }
        //endregion

        //region logging disabled
        Logger logger = Logger.getLogger(getPackageName());
        // Only WARNING and above pass this logger, and it no longer forwards records to parent
        // handlers, so nothing below WARNING is printed.
        logger.setLevel(Level.WARNING);
        logger.setUseParentHandlers(false);
        //endregion

        //region Admobe Initilization
        c listener = new c() {
            @Override
            public void a(b status) {
            }
        };
        q2_2 settings = q2_2.b();
        // only the first caller starts the SDK initialization
        boolean startInitialization = false;
        // The check and the flag update sit under one lock so only one caller can reach the
        // startInitialization branch.
        synchronized (settings.a_4) {
            // While initialization is running, later listeners are queued and notified when it
            // finishes.
            if (settings.c) {
                settings.b.add(listener);
            } else if (settings.d) {
                settings.a();
            } else {
                settings.c = true;
                settings.b.add(listener);
                startInitialization = true;
            }
        }
        // The SDK work runs outside the first lock, so listeners that arrive meanwhile can still
        // be queued.
        if (startInitialization) {
            synchronized (settings.e) {
                try {
                    settings.e(this);
                    settings.f.u0(new p2_2(settings));
                    settings.f.K0(new q40());
                } catch (RemoteException e2) {
                    he0.h("MobileAdsSettingManager initialization failed", e2);
                }
                xt.c(this);
                // Background-thread initialization needs both flags set; otherwise it falls
                // through to the second executor or to the calling thread.
                if ((Boolean) iv.a.e() && (Boolean) t_2.d.c.a(xt.H7)) {
                    he0.b("Initializing on bg thread");
                    vd0.a.execute(new m2_2(settings, this, listener));
                } else if ((Boolean) iv.b.e() && (Boolean) t_2.d.c.a(xt.H7)) {
                    vd0.b.execute(new n2_2(settings, this, listener));
                } else {
                    he0.b("Initializing on calling thread");
                    settings.d(this);
                }
            }
        }
        AudienceNetworkAds.initialize(this);

        SharedPreferences preferenceGoogle = getSharedPreferences("Gallery", MODE_PRIVATE);
        SharedPreferences.Editor editoGoogle = preferenceGoogle.edit();
        editoGoogle.apply();
        //endregion

        //region Lock App
        instance = this;
        if (AppLockPrefs.isLockEnabled()) {
            startLockService();
        }
        //endregion

        //region init
        SharedPreferences mPrefs = AppHelper.prefs;
        new Thread(new PackageLabelCacher()).start();
        //endregion

        //region RegisterAction
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("ftp.ppftp.swift.FTPSERVER_STARTED");
        actionFilter.addAction("ftp.ppftp.swift.FTPSERVER_STOPPED");
        actionFilter.addAction("ftp.ppftp.swift.FTPSERVER_FAILEDTOSTART");

        registerReceiver(new NsdService.ServerStatusReceiver(), actionFilter);
        //endregion

        //region system broadcast
        try {
            // Registers, then unregisters and registers again; if the first registration throws,
            // the catch blocks retry the same pair, and any other Throwable is rethrown after one
            // retry.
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
        // From Android O on, a background start must use startForegroundService, which requires
        // the service to call startForeground promptly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, LockAppService.class));
        } else {
            startService(new Intent(this, LockAppService.class));
        }
    }
//endregion
}
