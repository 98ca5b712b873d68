package app.zipfiles;

import callback.ResultCallback;

/**
 * After a delete, rescans storage instead of removing rows one by one.
 */
public class DeleteCallback implements ResultCallback<Object> {
    public final ZipFragment fragment;

    public DeleteCallback(ZipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object obj) {

        fragment.loadFiles();
        fragment.closeSelf();
    }
}
