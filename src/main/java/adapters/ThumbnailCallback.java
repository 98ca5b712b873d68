/*
 * Receives a thumbnail result and shows it in a file row's icon view through Glide, scaled to 128
 * by 128 pixels with an audio-document placeholder.
 */
package adapters;

import android.graphics.Bitmap;
import com.bumptech.glide.Glide;

import com.belnofen.file.manager.R;

import callback.ResultCallback;

/**
 * 缩略图回调
 */
public class ThumbnailCallback implements ResultCallback {
    public final ExplorerAdapter.ItemViewHolder holder;
    public final ExplorerAdapter adapter;

    public ThumbnailCallback(ExplorerAdapter adapter, ExplorerAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a Bitmap; any other type throws ClassCastException.
        Bitmap bitmap = (Bitmap) result;
        Glide.with(this.adapter.context).load(bitmap)
                .placeholder(R.drawable.ic_doc_audio_am)
                .override(128, 128)
                .into(this.holder.icon);
    }
}
