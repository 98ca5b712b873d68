/*
 * Shows one image in a zoomable PhotoView. imageItem must be set by whoever creates the fragment
 * before its view is created, because onViewCreated reads its file directly.
 */
package app.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import com.bm.library.PhotoView;
import com.belnofen.file.manager.R;

import model.MediaItem;
import ui.explorer.BaseFragment;

public class ImagePageFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public MediaItem imageItem;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * image comes in through imageItem instead.
     */
    public ImagePageFragment(){

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_image_view_child;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView photoView = view.findViewById(R.id.img_photo_view);

        // Glide loads the file with disk caching off and memory caching skipped, so the page
        // always decodes the file's current contents rather than a cached copy.
        RequestBuilder<Drawable> req = Glide.with(this.activity).load(this.imageItem.file)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .skipMemoryCache(true);
        req.into(photoView);
        // Called after the load is queued on the same view.
        photoView.enable();
    }
}
