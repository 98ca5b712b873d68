/*
 * Lists every image path in MediaStore's external collection, loaded synchronously in onCreate
 * before the adapter is created. The paths are sorted by current file size, largest first, and
 * selectedFiles maps the adapter's checked paths to Files for sharing.
 */
package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storage.lists.ImageListAdapter;

/**
 * All images of MediaStore, largest first; the counter button shares the checked ones.
 */
public class SPACE_GalleryImagesActivity extends SPACE_GalleryListActivity {

    public ImageListAdapter imageAdapter;
    /**
     * Plain path strings from the DATA column, typed as Object for the adapter.
     */
    public List<Object> imagePaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Images");
        loadImages();
        imageAdapter = new ImageListAdapter(this, imagePaths);
        list.setAdapter(imageAdapter);
    }

    @SuppressLint("Range")
    public void loadImages() {
        imagePaths.clear();
        // Only the DATA column is fetched, since the list needs nothing but the path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // @SuppressLint("Range") covers the -1 that getColumnIndex could return; DATA is
                // in the projection.
                imagePaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            }
            cursor.close();
        }
        // largest files first
        Collections.sort(imagePaths, (lhs, rhs) -> Long.compare(new File((String) rhs).length(), new File((String) lhs).length()));
    }

    @Override
    public List<File> selectedFiles() {
        ArrayList<File> files = new ArrayList<>();
        for (Object path : imageAdapter.getSelectedItems()) {
            files.add(new File((String) path));
        }
        return files;
    }
}
