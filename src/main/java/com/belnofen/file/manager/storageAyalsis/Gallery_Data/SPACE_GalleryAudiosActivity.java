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

import app.storage.AudioItem;
import base.BaseActivity;
import storage.lists.AudioListAdapter;
import ui.progress.FileUtils;

/**
 * All audio files of MediaStore, largest first; the counter button shares the checked ones.
 */
public class SPACE_GalleryAudiosActivity extends BaseActivity {

    public RecyclerView audioList;

    public CounterFab fab;

    public AudioListAdapter audioAdapter;
    public List<Object> audios = new ArrayList<>();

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
        titleView.setText("All Audio Files");

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        audioList = (RecyclerView) findViewById(R.id.galleryImagesListview);
        audioList.setHasFixedSize(true);
        audioList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        fab = (CounterFab) findViewById(R.id.fab);
        fab.hide();
        fab.setOnClickListener(view -> shareSelected());

        loadAudios();
        audioAdapter = new AudioListAdapter(this, audios);
        audioList.setAdapter(audioAdapter);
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
    public void loadAudios() {
        audios.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                audios.add(new AudioItem(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))));
            }
            cursor.close();
        }
        // largest files first
        Collections.sort(audios, (lhs, rhs) -> Long.compare(new File(((AudioItem) rhs).path).length(), new File(((AudioItem) lhs).path).length()));
    }

    public void shareSelected() {
        ArrayList<File> files = new ArrayList<>();
        for (Object item : audioAdapter.getSelectedItems()) {
            files.add(new File(((AudioItem) item).path));
        }
        if (!files.isEmpty()) {
            FileUtils.shareFiles(files, this);
        }
    }
}
