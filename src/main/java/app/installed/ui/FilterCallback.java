/*
 * Takes the order picked in SortDialog for ApkListFragment and first shows a native interstitial
 * through AdManager2. Only after that ad closes does it re-sort the list inside a fade, using
 * FilterResultCallback.
 */
package app.installed.ui;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.fileops.SortDialog;

public class FilterCallback implements SortDialog.SortListener {
    public final  ApkListFragment fragment;

    public FilterCallback(ApkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSortSelected(SortDialog.SortOrder sortOrder) {
        AdManager2.getInstance().showNativeInterstitial(fragment.getActivity(), new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                ApkListFragment apkListFragment = fragment;
                SortDialog.SortOrder sortOrder1 = sortOrder;
                // Picking the order that is already in use does nothing. Any other order fades out
                // over 200 ms and back in over 300 ms.
                if (sortOrder1 != apkListFragment.adapter.sortOrder) {
                    apkListFragment.fadeOutAndRun(apkListFragment.recyclerView, new FilterResultCallback(apkListFragment, sortOrder1), 200, 300);
                }
            }
        });
    }
}
