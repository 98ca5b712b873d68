/*
 * Storage list adapter that keeps the fragment that built it and passes context and storages to
 * StorageListAdapter.
 */
package com.belnofen.file.manager.fragments;

import android.content.Context;

import java.util.ArrayList;

import adapters.StorageListAdapter;

public class HomeStorageAdapter extends StorageListAdapter {

    public final HomeExplorerFragment fragment;

    public HomeStorageAdapter(HomeExplorerFragment fragment, Context context, ArrayList storages) {
        super(context, storages);
        this.fragment = fragment;
    }
}
