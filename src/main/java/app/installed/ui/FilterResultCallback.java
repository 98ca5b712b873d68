/*
 * Runs while ApkListFragment's list is faded out, re-sorting its adapter by the stored order and
 * passing the callback's Boolean through to sortItems.
 */
package app.installed.ui;

import android.annotation.SuppressLint;

import app.fileops.SortDialog;
import callback.ResultCallback;

public class FilterResultCallback implements ResultCallback<Boolean> {
    public final ApkListFragment fragment;
    public final SortDialog.SortOrder category;

    public FilterResultCallback(ApkListFragment fragment, SortDialog.SortOrder sortOrder) {
        this.fragment = fragment;
        this.category = sortOrder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResult(Boolean bool) {
        fragment.adapter.sortItems(category, bool);
    }
}
