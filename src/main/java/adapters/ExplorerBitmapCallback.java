package adapters;

import android.graphics.Bitmap;

import app.share.FileIconHelper;
import callback.ResultCallback;
import model.FileItem;

public class ExplorerBitmapCallback implements ResultCallback {
    public final FileListAdapter adapter;
    public final FileItem item;
    public final FileListAdapter.FileHolder holder;

    @Override
    public void onResult(Object result) {
        Bitmap bitmap = (Bitmap) result;
        t3.h_2 imageRequest = t3.b.d(this.adapter.context).k(bitmap);
        t3.h_2 placeholder = (t3.h_2) imageRequest.B(FileIconHelper.iconFor(this.item.file.getPath(), false));
        t3.h_2 targetSize = (t3.h_2) placeholder.z(128, 128);
        targetSize.o0(this.holder.icon);
    }

    public ExplorerBitmapCallback(FileListAdapter adapter, FileItem item, FileListAdapter.FileHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
