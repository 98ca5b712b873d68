/*
 * Finds documents on storage by suffix and lists their paths. onCreate builds the adapter on an
 * empty list first, then asks the base class's walkStorage to search with isDocument. Its callback
 * replaces the list with the found paths and refreshes the adapter. selectedFiles turns the
 * checked paths back into Files.
 */
package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import storage.lists.DocumentListAdapter;

/**
 * Document files of the internal storage (the suffixes the storage home counts as documents),
 * largest first; the counter button shares the checked ones.
 */
public class SPACE_GalleryDocActivity extends SPACE_GalleryListActivity {
    /**
     * Matched against the end of each file name by endsWithAny.
     */
    public static final String[] DOC_SUFFIXES = {".zip", ".doc", ".pdf", ".rtf", ".tex", ".txt", ".wks", ".wpd", ".jar", ".ppt", ".pptx", ".xls", ".rar"};

    public DocumentListAdapter documentAdapter;
    public List<Object> docPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("All Documents");
        // The adapter is attached before the walk so the screen shows an empty list until the
        // callback fills it.
        documentAdapter = new DocumentListAdapter(this, docPaths);
        list.setAdapter(documentAdapter);
        walkStorage(SPACE_GalleryDocActivity::isDocument, found -> {
            // Clearing first means a second callback replaces the earlier results instead of
            // adding duplicates.
            docPaths.clear();
            for (File file : found) {
                docPaths.add(file.getPath());
            }
            // The list was changed in place, so the adapter must be told to redraw.
            documentAdapter.notifyDataSetChanged();
        });
    }

    public static boolean isDocument(File file) {
        return endsWithAny(file, DOC_SUFFIXES);
    }

    @Override
    public List<File> selectedFiles() {
        ArrayList<File> files = new ArrayList<>();
        for (Object path : documentAdapter.getSelectedItems()) {
            // The adapter's items are the path strings added above.
            files.add(new File((String) path));
        }
        return files;
    }
}
