/*
 * Relays package-added and package-removed broadcasts to every Listener in a static list shared by
 * all receiver instances. The receiver is registered with getIntentFilter. onReceive turns each
 * broadcast into an added flag and a package name and calls each listener in registration order.
 */
package com.belnofen.file.manager.followSystem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Tells the registered screens when a package is installed or removed.
 */
public class AppSystemFollow extends BroadcastReceiver {
    /**
     * Static and shared by all instances; register appends without checking for duplicates, so a
     * listener added twice is called twice.
     */
    public static ArrayList<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onAppChanged(boolean added, String packageName);
    }

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" URI, and an IntentFilter with actions but no data
        // scheme would not match them.
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action other than ACTION_PACKAGE_ADDED, in practice ACTION_PACKAGE_REMOVED, counts
        // as a removal.
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        // For data "package:com.example.app" the scheme-specific part is "com.example.app".
        String packageName = intent.getData().getSchemeSpecificPart();
        // Iterating over a copy lets a listener register another listener during dispatch without
        // a ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onAppChanged(added, packageName);
        }
    }
}
