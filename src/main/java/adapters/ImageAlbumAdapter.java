/*
 * Shows albums as grid cards, each with a cover image, the album name and an item count. The cover
 * is the first item's file, loaded by Glide. A tap resolves the card's current position to an
 * Album and passes it to the abstract onAlbumClick, which subclasses implement.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import com.belnofen.file.manager.R;

import model.Album;

import java.util.ArrayList;

public abstract class ImageAlbumAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Album> albums;

    public ImageAlbumAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_album, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) holder_;
        Album album = albums.get(position);
        // Request options: 300 by 350 target size, centre-cropped, no disk cache.
        RequestOptions options = new RequestOptions()
                .override(300, 350)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The cover is album.items.get(0), so every album bound here needs at least one item. Disk
        // and memory caching are both off, so each bind decodes the cover again; the cross-fade
        // softens the swap from the placeholder.
        Glide.with(context)
                .load(album.items.get(0).file)
                .placeholder(R.drawable.image_place_holder)
                .apply(options.skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.imageView);
        holder.titleView.setText(album.name);
        // The count is the number of items in the album; an album of 12 items shows "12".
        holder.countView.setText(String.valueOf(album.items.size()));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Called from a card tap with the album at the card's position at tap time.
     */
    public abstract void onAlbumClick(Album album);

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView countView;
        public View cardView;

        public AlbumViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cv_image);
            imageView = view.findViewById(R.id.img_image);
            titleView = view.findViewById(R.id.tv_image);
            countView = view.findViewById(R.id.tv_count);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at tap time, and dropping NO_POSITION, stops a tap
                    // during a layout change from opening the wrong album.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Album album = getOuter().albums.get(position);
                    getOuter().onAlbumClick(album);
                }
            });
        }

        final ImageAlbumAdapter getOuter() {
            return ImageAlbumAdapter.this;
        }
    }
}
