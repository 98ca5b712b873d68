/*
 * Lists every file on the storage that has none of the media suffixes and that
 * SPACE_GalleryDocActivity.isDocument rejects, using the base class's list screen and storage
 * walk. onCreate builds the layout, hides the share button, attaches an inline adapter over
 * otherFiles and starts the walk. The walk's callback replaces otherFiles whole and refreshes the
 * list. Rows have no checkbox and a tap opens the file, so selectedFiles always returns an empty
 * list.
 */
package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.progress.FileUtils;

/**
 * Files of the internal storage that are none of the other categories (image, video, audio,
 * document, APK), largest first; a tap opens one.
 */
public class SPACE_GalleryOthersActivity extends SPACE_GalleryListActivity {
    /**
     * endsWithAny compares these case-sensitively against the end of the absolute path, so
     * "clip.MP4" still counts as other.
     */
    public static final String[] MEDIA_SUFFIXES = {".jpg", ".png", ".jpeg", ".mp4", ".3gp", ".mkv", ".avi", ".webm", ".mp3", ".ogg", ".wav", ".m4a", ".mid", ".aac", ".flac", ".apk"};

    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public List<File> otherFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("Other Files");
        // GONE instead of hide, because nothing on this screen is ever checked.
        fab.setVisibility(View.GONE);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_list_row_doc, parent, false);
                row.findViewById(R.id.selectCheckBox).setVisibility(View.GONE);
                // Anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                File file = otherFiles.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txt)).setText(file.getName());
                ((TextView) holder.itemView.findViewById(R.id.txt_path)).setText(file.getPath());
                ((TextView) holder.itemView.findViewById(R.id.txt_size)).setText(FileUtils.formatSize(file.length()));
                // The listener is set again on every bind, so a recycled row opens the file now at
                // its position and not the one it showed before.
                holder.itemView.findViewById(R.id.r1).setOnClickListener(view -> FileUtils.openWith(SPACE_GalleryOthersActivity.this, file));
            }

            @Override
            public int getItemCount() {
                return otherFiles.size();
            }
        };
        list.setAdapter(adapter);
        // The adapter is attached before the walk starts. The list shows nothing until the
        // callback fills otherFiles and calls notifyDataSetChanged.
        walkStorage(SPACE_GalleryOthersActivity::isOther, found -> {
            otherFiles.clear();
            otherFiles.addAll(found);
            adapter.notifyDataSetChanged();
        });
    }

    public static boolean isOther(File file) {
        // A file counts as other only when both tests fail; for example "notes.bak" has no media
        // suffix and, if isDocument rejects it, is listed.
        return !endsWithAny(file, MEDIA_SUFFIXES) && !SPACE_GalleryDocActivity.isDocument(file);
    }

    /** Nothing is checked here: a tap opens the file. */
    @Override
    public List<File> selectedFiles() {
        return new ArrayList<>();
    }
}
