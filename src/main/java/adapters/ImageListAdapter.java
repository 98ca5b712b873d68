/*
 * Abstract RecyclerView adapter for a media grid that mixes media rows and date header rows in one
 * MediaItem list. An item with a null title is media, and any other item is a header. Binding a
 * media row loads its picture through Glide and starts a VideoDurationTask on a new thread. The
 * task's result is posted to the main looper and applied with DurationUpdater. Taps and long
 * presses go to subclass methods, selection is held in each item's selected flag, and
 * selectionMode shows or hides the overlay.
 */
package adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import com.belnofen.file.manager.R;

import callback.ResultCallback;
import model.MediaItem;
import app.share.VideoDurationTask;

import java.io.File;
import java.util.ArrayList;

public abstract class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList<MediaItem> items;
    public boolean selectionMode = false;

    public ImageListAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public abstract void onItemClick(int position, MediaItem item);

    public abstract void onItemLongPress(int position, MediaItem item);

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks media and 1 marks a header. onCreateViewHolder picks the layout from it,
        // and onBindViewHolder branches on the holder class that results.
        if (items.get(position).title == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_image_all, parent, false);
            return new ImageHolder(v);
        } else {
            View v1 = LayoutInflater.from(context).inflate(R.layout.item_image_title, parent, false);
            return new DateHeaderHolder(v1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MediaItem item = items.get(position);

        if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            imageHolder.nameText.setText(item.file.getName());

            // Decodes at 300x350 with center crop and cross-fades the image in.
            Glide.with(context)
                    .load(item.file)
                    .apply(((RequestOptions) new RequestOptions().override(300, 350).centerCrop()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageHolder.thumbnail);

            // A new thread starts for every bind with no cancellation, so fast scrolling starts
            // many threads. A late result is dropped if the holder was rebound to another file.
            imageHolder.durationText.setTag(item.file);
            // The tag check after the post compares File objects by reference. It passes only for
            // the exact File set by this row's latest bind.
            new Thread(new VideoDurationTask(context, item.file, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    // The task runs on its own thread, and Android views may only be changed on
                    // the UI thread, so the update is posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (imageHolder.durationText.getTag() == item.file) {
                            new DurationUpdater(imageHolder, (Long) result).run();
                        }
                    });
                }
            })).start();

            // Both branches set the overlay visibility because a recycled holder keeps the
            // previous bind's state.
            if (selectionMode) {
                imageHolder.selectOverlay.setVisibility(View.VISIBLE);
            } else {
                imageHolder.selectOverlay.setVisibility(View.GONE);
            }

            imageHolder.checkImage.setImageResource(item.selected? R.drawable.ic_check_check: R.drawable.ic_check_no);

        } else {
            DateHeaderHolder dateHeaderHolder = (DateHeaderHolder) holder;
            dateHeaderHolder.dateText.setText(item.title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the files of all selected items in list order.
     */
    public ArrayList<File> getSelectedFiles() {
        ArrayList<File> selected = new ArrayList<>();

        for (MediaItem item: items) {
            if (item.selected) {
                selected.add(item.file);
            }
        }

        return selected;
    }

    /**
     * Marks only media items. Headers keep selected false, so getSelectedFiles never picks them up
     * through this method.
     */
    public void selectAllImages() {
        for (MediaItem item: items) {
            if (item.title == null) {
                item.selected = true;
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (MediaItem item: items) {
            item.selected = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Leaving selection mode clears every flag. In both cases all rows rebind to show or hide the
     * overlay.
     */
    public void setSelectionMode(boolean value) {
        selectionMode = value;
        if (!value) {
            for (MediaItem item: items) {
                item.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Click handlers read the position at click time and skip rows that have no position.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, checkImage;
        public TextView nameText, durationText;
        public View card, selectOverlay;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.cv_image);
            thumbnail = itemView.findViewById(R.id.img_image);
            nameText = itemView.findViewById(R.id.tv_image);
            selectOverlay = itemView.findViewById(R.id.view_select);
            checkImage = itemView.findViewById(R.id.img_select);
            durationText = itemView.findViewById(R.id.tv_duration);

            itemView.setOnClickListener((n) -> {
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                onItemClick(pos, items.get(pos));
            });

            // Returns true even when there is no position, so the press is consumed either way.
            itemView.setOnLongClickListener((n) -> {
                int pos = getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return true;
                }
                onItemLongPress(pos, items.get(pos));
                return  true;
            });
        }
    }

    /**
     * Holds only the header's date text, which onBindViewHolder fills from the item's title.
     */
    public class DateHeaderHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public DateHeaderHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }
}
