/*
 * Turns the video list's selected paths into File objects and passes them to FileUtils.shareFiles.
 */
package helpers;

import android.view.View;

import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryVideosActivity;

import java.io.File;
import java.util.ArrayList;

import ui.progress.FileUtils;

/**
 * Counter button of the video list: shares the selected videos.
 */
public class FabClickListener implements View.OnClickListener {
    public final SPACE_GalleryVideosActivity activity;

    public FabClickListener(SPACE_GalleryVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList<File> files = new ArrayList<>();
        // Each selected item is cast to String, so the adapter must hold path strings there.
        for (Object path : activity.adapter.getSelectedItems()) {
            files.add(new File((String) path));
        }
        // With nothing selected the click does nothing, so no share starts with an empty list.
        if (!files.isEmpty()) {
            FileUtils.shareFiles(files, activity);
        }
    }
}
