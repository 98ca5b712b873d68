/*
 * Advertises the FTP server over NSD by reacting to FsService's broadcasts. A ServerStatusReceiver
 * registers one DNS-SD "_ftp._tcp." service on ACTION_STARTED and unregisters it on any other
 * action it receives. Its single registration field carries the state between broadcasts.
 */
package com.belnofen.file.manager.ftp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.belnofen.file.manager.R;

import app.settings.FsSettings;

/**
 * Announces the running FTP server on the local network (NSD, "_ftp._tcp.").
 */
public class NsdService {

    /** Registers the server with NsdManager when it starts and unregisters it when it stops. */
    public static class ServerStatusReceiver extends BroadcastReceiver {
        /**
         * Non-null from the moment a registration is requested until it fails or is unregistered;
         * at most one exists per receiver instance.
         */
        private NsdManager.RegistrationListener registration;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The application context keeps the NsdManager tied to the app rather than to the
            // context the broadcast came in on.
            NsdManager nsdManager = (NsdManager) context.getApplicationContext().getSystemService(Context.NSD_SERVICE);
            if (FsService.ACTION_STARTED.equals(intent.getAction())) {
                // A repeated ACTION_STARTED is ignored while a registration is active or pending.
                if (registration != null) return;
                NsdServiceInfo serviceInfo = new NsdServiceInfo();
                serviceInfo.setServiceName(context.getString(R.string.app_name));
                serviceInfo.setServiceType("_ftp._tcp.");
                // Uses the same FsSettings port that FsService listens on.
                serviceInfo.setPort(FsSettings.getPortNum());
                registration = new NsdManager.RegistrationListener() {
                    @Override
                    public void onRegistrationFailed(NsdServiceInfo info, int errorCode) {
                        Log.e("NsdService", "NSD registration failed: " + errorCode);
                        // The field is cleared only if it still holds this listener, so a failure
                        // cannot wipe out a newer registration, and a later ACTION_STARTED can try
                        // again.
                        if (registration == this) registration = null;
                    }

                    @Override
                    public void onUnregistrationFailed(NsdServiceInfo info, int errorCode) {
                        Log.e("NsdService", "NSD unregistration failed: " + errorCode);
                    }

                    @Override
                    public void onServiceRegistered(NsdServiceInfo info) {
                    }

                    @Override
                    public void onServiceUnregistered(NsdServiceInfo info) {
                    }
                };
                nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registration);
            } else if (registration != null) {
                nsdManager.unregisterService(registration);
                // Cleared right after the request, without waiting for onServiceUnregistered, so
                // the next start registers a fresh listener.
                registration = null;
            }
        }
    }
}
