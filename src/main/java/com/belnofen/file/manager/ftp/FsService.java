/*
 * Runs an Apache FtpServer as a foreground service. The static start and stop helpers drive the
 * service, and isRunning and registerReceiver let other components watch it. onStartCommand posts
 * the notification and, if no server exists, calls startServer on a new thread. startServer builds
 * a listener on FsSettings's port and one "anonymous" user whose home is FsSettings's chroot
 * directory. It publishes the server in the static field only after start succeeds. onDestroy
 * stops it and sends ACTION_STOPPED. Both methods are synchronized on the service and share the
 * destroyed flag, so a start still pending on its thread cannot bring up a server after the
 * service is gone.
 */
package com.belnofen.file.manager.ftp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.belnofen.file.manager.R;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.util.Collections;

import app.settings.FsSettings;

/**
 * Runs the FTP server (Apache FtpServer) on FsSettings's port, with anonymous login and write
 * access to FsSettings's root, and broadcasts its state as the FTPSERVER_* actions.
 */
public class FsService extends Service {
    /**
     * Only sent once the server has started and the static field is set.
     */
    public static final String ACTION_STARTED = "ftp.ppftp.swift.FTPSERVER_STARTED";
    public static final String ACTION_STOPPED = "ftp.ppftp.swift.FTPSERVER_STOPPED";
    public static final String ACTION_FAILEDTOSTART = "ftp.ppftp.swift.FTPSERVER_FAILEDTOSTART";

    private static final String CHANNEL_ID = "ftp_server";

    /**
     * Static so the tile and other components can query it without binding. It is volatile because
     * it is written on the start thread and read on the main thread.
     */
    public static volatile FtpServer server;
    /**
     * Set once onDestroy runs. It stops a startServer thread that was launched before destruction
     * but reached the lock afterwards.
     */
    private boolean destroyed;

    public static boolean isRunning() {
        // Reading into a local makes the null check and isStopped look at the same object even if
        // onDestroy clears the field in between.
        FtpServer current = server;
        return current != null && !current.isStopped();
    }

    public static void start(Context context) {
        // A service started this way must call startForeground soon, and onStartCommand does that
        // first.
        ContextCompat.startForegroundService(context, new Intent(context, FsService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, FsService.class));
    }

    /** Registers a receiver for the three FTPSERVER_* actions, which only this app sends. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_STARTED);
        filter.addAction(ACTION_STOPPED);
        filter.addAction(ACTION_FAILEDTOSTART);
        // API 33 is where the exported-or-not flag was added to dynamic receiver registration.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; nothing can bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist from API 26. Creating one with the same id again on a later
        // start updates the channel rather than adding a second.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.ftp_title), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(getString(R.string.ftp_title))
                .setContentText(getString(R.string.ftp_running))
                .setOngoing(true)
                .build();
        // Done on every start command, even when the server already runs, to satisfy the
        // startForegroundService contract.
        startForeground(1, notification);

        // This check is not atomic, so two quick start commands can each launch a thread; the
        // re-check inside the synchronized startServer lets only one build a server.
        if (server == null) {
            // Sockets are bound off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startServer();
                }
            }).start();
        }
        // If the process is killed, the service is not recreated on its own.
        return START_NOT_STICKY;
    }

    private synchronized void startServer() {
        // Returns without work if another thread already started a server, or if onDestroy already
        // ran before this thread got the lock.
        if (server != null || destroyed) return;
        try {
            FtpServerFactory serverFactory = new FtpServerFactory();
            ListenerFactory listenerFactory = new ListenerFactory();
            listenerFactory.setPort(FsSettings.getPortNum());
            serverFactory.addListener("default", listenerFactory.createListener());

            UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
            BaseUser user = new BaseUser();
            user.setName("anonymous");
            user.setHomeDirectory(FsSettings.getChrootDir().getAbsolutePath());
            // WritePermission is the only authority, and it lets the anonymous user upload, delete
            // and rename inside the home directory.
            user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            userManager.save(user);
            serverFactory.setUserManager(userManager);

            FtpServer ftpServer = serverFactory.createServer();
            ftpServer.start();
            // Published only after start returns, so isRunning stays false while sockets are being
            // bound.
            server = ftpServer;
            // setPackage keeps the broadcast inside this app.
            sendBroadcast(new Intent(ACTION_STARTED).setPackage(getPackageName()));
        } catch (Exception e) {
            Log.e("FsService", "FTP server failed to start", e);
            sendBroadcast(new Intent(ACTION_FAILEDTOSTART).setPackage(getPackageName()));
            // stopSelf leads to onDestroy; server is still null here, so no ACTION_STOPPED follows
            // the failure broadcast.
            stopSelf();
        }
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        destroyed = true;
        FtpServer ftpServer = server;
        // The field is cleared before stop so isRunning reports false at once and a later
        // startServer may build a new server.
        server = null;
        if (ftpServer != null) {
            ftpServer.stop();
            // Sent only when a server had actually started.
            sendBroadcast(new Intent(ACTION_STOPPED).setPackage(getPackageName()));
        }
    }
}
