package app.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bm.library.PhotoView;
import com.belnofen.file.manager.R;

import model.MediaItem;
import ui.explorer.BaseFragment;

public class ImagePageFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    public MediaItem imageItem;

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

        // imageItem must be set before the view is created, or this line throws.
        t3.h_2 req = (t3.h_2) t3.b.e(this.activity).m(this.imageItem.file)
                        .a(new p4.g_2().i(z3.k_2.a_4))
                        .S(true);
        req.o0(photoView);
        photoView.D = true;
    }
}
