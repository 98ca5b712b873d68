package app.zipfiles;

import java.io.File;

import callback.ResultCallback;

/**
 * After a rename, replaces the first selected item with the renamed file.
 */
public class RenameCallback implements ResultCallback<File> {
    public final ZipFragment fragment;

    public RenameCallback(ZipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(File file) {
        // Looks up the old file's position through the still-active selection, so this must run
        // before closeSelectionMenu clears it.
        fragment.adapter.replaceItem(file, fragment.adapter.indexOfFile((File) fragment.adapter.getSelectedFiles().get(0)));
        fragment.closeSelectionMenu();
    }
}
