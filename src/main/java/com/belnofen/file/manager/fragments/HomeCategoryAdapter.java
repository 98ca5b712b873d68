/*
 * Home-screen category grid adapter that keeps the fragment that built it and passes context and
 * categories to CategoryAdapter.
 */
package com.belnofen.file.manager.fragments;

import android.content.Context;

import java.util.ArrayList;

import adapters.CategoryAdapter;

public class HomeCategoryAdapter extends CategoryAdapter {

    public final HomeExplorerFragment fragment;

    public HomeCategoryAdapter(HomeExplorerFragment fragment, Context context, ArrayList categories) {
        super(context, categories);
        this.fragment = fragment;
    }
}
