/*
 * Carries the four counts computed by AppCountTask to the listener on the main thread. The counts
 * are dropped when the fragment is null or detached at the time the post runs.
 */
package app.packages;

import androidx.fragment.app.Fragment;

import stats.AppCountListener;

public class AppCountCallback implements Runnable {
    public final Fragment fragment;
    public final AppCountListener listener;
    public final long userAppCount;
    public final long systemAppCount;
    /**
     * AppCountTask fills this with the size of the package list it fetches with GET_SERVICES, not
     * with a sum of the other counts.
     */
    public final long totalCount;
    public final long apkCount;

    public AppCountCallback(AppInfoLoader loader, Fragment fragment,
                    AppCountListener listener,
                    long userAppCount, long systemAppCount,
                    long totalCount, long apkCount) {
        this.fragment = fragment;
        this.listener = listener;
        this.userAppCount = userAppCount;
        this.systemAppCount = systemAppCount;
        this.totalCount = totalCount;
        this.apkCount = apkCount;
    }

    @Override
    public void run() {
        if (fragment != null && fragment.isAdded()) {
            listener.onCountsLoaded(userAppCount, systemAppCount, totalCount, apkCount);
        }
    }
}
