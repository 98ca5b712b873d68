/*
 * Holds a scan result until the fade-out ends, then passes it to ZipFragment.updateFiles; the
 * Boolean argument is ignored.
 */
package app.zipfiles;

import java.util.ArrayList;

import callback.ResultCallback;

public class ListLoadedCallback implements ResultCallback<Boolean> {
    public final ZipFragment fragment;
    public final ArrayList files;


    public ListLoadedCallback(ZipFragment fragment, ArrayList files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public final void onResult(Boolean bool) {
        fragment.updateFiles(files);
    }
}
