/*
 * Reuses the system-apps screen with a new title and an inverted package test.
 */
package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.belnofen.file.manager.R;

/**
 * The system-apps screen for the other apps: its loader keeps the packages isListed
 * accepts, and here that is every package without FLAG_SYSTEM.
 */
public class SPACE_GalleryInstallAppsActivity extends SPACE_GallerySystemAppsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("Installed Apps");
    }

    @Override
    boolean isListed(PackageInfo pkgInfo) {
        // Exactly the packages the parent would list are left out, and every other package is
        // shown.
        return !super.isListed(pkgInfo);
    }
}
