package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BaseActivity;
import storage.lists.ImageListAdapter;
import ui.progress.FileUtils;

/**
 * All images of MediaStore, largest first; the counter button shares the checked ones.
 */
public class SPACE_GalleryImagesActivity extends BaseActivity {

    public RecyclerView imageList;

    public CounterFab fab;

    public ImageListAdapter imageAdapter;
    public List<Object> imagePaths = new ArrayList<>();

    public TextView titleView;

    @Override
    public void onBackPressed() {
        AdDisplayer.display();
        finish();
        overridePendingTransition(R.anim.space_activity_slide_from_left, R.anim.space_activity_slide_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.space_activity_slide_from_right, R.anim.space_activity_slide_to_left);
        setContentView(R.layout.space_activity_gallery_images_videos);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_set_mode);
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("Images");

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        imageList = (RecyclerView) findViewById(R.id.galleryImagesListview);
        imageList.setHasFixedSize(true);
        imageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        fab = (CounterFab) findViewById(R.id.fab);
        fab.hide();
        fab.setOnClickListener(view -> shareSelected());

        loadImages();
        imageAdapter = new ImageListAdapter(this, imagePaths);
        imageList.setAdapter(imageAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.space_blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @SuppressLint("Range")
    public void loadImages() {
        imagePaths.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            }
            cursor.close();
        }
        // largest files first
        Collections.sort(imagePaths, (lhs, rhs) -> Long.compare(new File((String) rhs).length(), new File((String) lhs).length()));
    }

    public void shareSelected() {
        ArrayList<File> files = new ArrayList<>();
        for (Object path : imageAdapter.getSelectedItems()) {
            files.add(new File((String) path));
        }
        if (!files.isEmpty()) {
            FileUtils.shareFiles(files, this);
        }
    }
}
