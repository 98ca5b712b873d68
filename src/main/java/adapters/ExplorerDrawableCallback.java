/*
 * Takes a Drawable result, stores it in the adapter's thumbnails map, and then shows it in the
 * holder's thumbnail through Glide at 128 by 128 pixels, with the app's default icon as
 * placeholder.
 */
package adapters;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import app.share.AppHelper;
import callback.ResultCallback;
import model.FileItem;

public class ExplorerDrawableCallback implements ResultCallback {
    public final FileListAdapter adapter;
    public final FileItem item;
    public final FileListAdapter.FileHolder holder;

    @Override
    public final void onResult(Object result) {
        final FileListAdapter adapter = this.adapter;
        final FileItem fileItem = this.item;
        final FileListAdapter.FileHolder fileHolder = this.holder;
        final Drawable drawable = (Drawable) result;
        // The map is written before display and keyed by full file path, so a repeated result for
        // the same file replaces the earlier entry.
        adapter.thumbnails.put(fileItem.file.getPath(), drawable);
        RequestBuilder<Drawable> request = Glide.with(adapter.context).load(drawable);
        Drawable defaultIcon = AppHelper.getDefaultIcon();
        request = request.placeholder(defaultIcon);
        request = request.override(128, 128);
        request.into(fileHolder.thumbnail);

    }

    public ExplorerDrawableCallback(final FileListAdapter adapter, final FileItem fileItem, final FileListAdapter.FileHolder fileHolder) {
        this.adapter = adapter;
        this.item = fileItem;
        this.holder = fileHolder;
    }
}
