/*
 * Delivers the user app list built by UserAppsTask on the main thread. The list is dropped when
 * the fragment is null or no longer added at the time the post runs.
 */
package app.packages;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import callback.ResultCallback;
import app.media.model.MediaFileInfo;

public class UserAppsCallback implements Runnable {
    public final Fragment fragment;
    public final ResultCallback<ArrayList<MediaFileInfo>> callback;
    public final ArrayList<MediaFileInfo> list;

    public UserAppsCallback(AppInfoLoader loader, Fragment fragment,
                     ResultCallback<ArrayList<MediaFileInfo>> callback,
                     ArrayList<MediaFileInfo> list) {
        this.fragment = fragment;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        if (fragment != null && fragment.isAdded()) {
            callback.onResult(list);
        }
    }
}
