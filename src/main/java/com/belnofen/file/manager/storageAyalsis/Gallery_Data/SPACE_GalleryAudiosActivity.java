/*
 * Lists every audio file in MediaStore's external collection. loadAudios runs in onCreate, before
 * the adapter exists, fills the shared list with AudioItem objects and sorts them by the size of
 * the file at each path. The adapter shows that list, and selectedFiles maps the adapter's checked
 * items back to Files for the base activity's counter button.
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

import app.storage.AudioItem;
import storage.lists.AudioListAdapter;

/**
 * All audio files of MediaStore, largest first; the counter button shares the checked ones.
 */
public class SPACE_GalleryAudiosActivity extends SPACE_GalleryListActivity {

    public AudioListAdapter audioAdapter;
    /**
     * Holds AudioItem objects typed as Object; the sort and selectedFiles both cast them back.
     */
    public List<Object> audios = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("All Audio Files");
        // Runs on the main thread before the adapter is built, so the adapter starts with the
        // full, sorted list.
        loadAudios();
        audioAdapter = new AudioListAdapter(this, audios);
        list.setAdapter(audioAdapter);
    }

    @SuppressLint("Range")
    public void loadAudios() {
        audios.clear();
        // No selection and no sort order, so every row comes back in the provider's order and is
        // re-sorted below.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // @SuppressLint("Range") silences the lint warning that getColumnIndex may return
                // -1; all three columns are in the projection.
                audios.add(new AudioItem(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)),
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))));
            }
            cursor.close();
        }
        // largest files first
        Collections.sort(audios, (lhs, rhs) -> Long.compare(new File(((AudioItem) rhs).path).length(), new File(((AudioItem) lhs).path).length()));
    }

    @Override
    public List<File> selectedFiles() {
        ArrayList<File> files = new ArrayList<>();
        for (Object item : audioAdapter.getSelectedItems()) {
            // The adapter's selected items are the same AudioItem objects, so their path gives the
            // File to share.
            files.add(new File(((AudioItem) item).path));
        }
        return files;
    }
}
