/*
 * Takes the order picked in SortDialog and shows an interstitial; once the ad closes it saves the
 * new order and resorts the adapter.
 */
package app.bigfile;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.fileops.SortDialog;
import ui.progress.FileUtils;

public class SortChoiceListener implements SortDialog.SortListener {
    public final BigFileFragment fragment;

    public SortChoiceListener(BigFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSortSelected(final SortDialog.SortOrder sortOrder) {
        AdManager2.getInstance().showNativeInterstitial(fragment.getActivity(), new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                // Picking the order already in use skips both the save and the resort.
                if (sortOrder != FileUtils.getSortOrder()) {
                    FileUtils.setSortOrder(sortOrder);
                    fragment.fileAdapter.sortItems(true);
                }
            }
        });
    }
}
