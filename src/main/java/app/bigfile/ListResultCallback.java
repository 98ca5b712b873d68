/*
 * Ignores its argument and hands the captured scan result to the fragment's setFileList;
 * FadeAndNotify calls it while the list is invisible.
 */
package app.bigfile;

import java.util.ArrayList;

import callback.ResultCallback;
import model.FileItem;

public class ListResultCallback implements ResultCallback {
    public final BigFileFragment fragment;
    public final ArrayList<FileItem> files;

    public ListResultCallback(BigFileFragment fragment, ArrayList<FileItem> files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public final void onResult(Object obj) {
        fragment.setFileList(files);
    }
}
