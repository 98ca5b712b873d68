/*
 * Background work of the search screen. Each storage root's path is rebuilt as a File and passed
 * to the fragment's collectFiles, one root after another on the same thread.
 */
package app.explorer;

import java.io.File;
import java.util.Iterator;

import model.FileItemHolder;
import ui.progress.FileUtils;

/**
 * Walks every storage root, collecting files from each into the fragment, then hands off to the UI
 * thread to hide the progress indicator.
 */
public class CollectFilesTask implements Runnable {
    public final  SearchFragment fragment;

    public CollectFilesTask( SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
         SearchFragment f = fragment;
        Iterator<FileItemHolder> it = FileUtils.getStorages().iterator();
        while (it.hasNext()) {
            // A new File is built from the holder's path string rather than reusing the holder's
            // file object.
            f.collectFiles(new File(it.next().file.getPath()));
        }
        // Must run only after every root has been collected, so the list is complete before the
        // reload starts.
        f.activity.runOnUiThread(new DelayedHideTask(f));
    }
}
