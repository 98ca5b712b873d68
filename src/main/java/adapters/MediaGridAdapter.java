/*
 * Base adapter for a grid of media files mixed with date header rows, with a shared multi-select
 * state. Each MediaItem carries its own selected flag. selectAll, clearSelection and setSelectMode
 * change those flags and then call notifyDataSetChanged, so every visible cell redraws its overlay
 * and check icon. getSelectedFiles reads the same flags back. Subclasses supply onItemClick and
 * onItemLongClick, which the holders call with the live adapter position and the item at that
 * position.
 */
package adapters;

import android.content.Context;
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

import model.MediaItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 媒体网格适配器基类（子类只需要覆写 item 点击 / 长按行为）。
 *
 * <p>提供：多选模式（selectMode）、全选、清空选择、选中文件列表获取等通用能力。
 * RecyclerView 采用两种 ViewType：
 * <ul>
 *   <li>TYPE_IMAGE（0）：真实的媒体条目，显示缩略图+文件名</li>
 *   <li>TYPE_TITLE（1）：分组日期标题条目（title 字段非 null）</li>
 * </ul>
 */
public abstract class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The field is not final, so a caller may swap in a new list. The caller must notify the
     * adapter afterwards, because positions and view types are read straight from this list.
     */
    public ArrayList<MediaItem> items;
    public final Context context;

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_TITLE = 1;
    /**
     * Controls only whether the selection overlay is shown; the selected flags are kept separately
     * on each MediaItem.
     */
    public boolean selectMode = false;

    // 全选（标题条目除外）
    public void selectAll() {
        for (MediaItem item : items) {
            // Header rows (non-null title) are skipped, so selectAll never marks a header and
            // getSelectedFiles does not pick one up through it.
            if (item.title == null) item.selected = true;
        }
        notifyDataSetChanged();
    }

    // 清空当前已选中的条目
    public void clearSelection() {
        for (MediaItem item : items) item.selected = false;
        notifyDataSetChanged();
    }

    // 获取所有选中的文件对象列表
    public ArrayList<File> getSelectedFiles() {
        ArrayList<File> selected = new ArrayList<>();
        for (MediaItem item : items) {
            // Files come back in list order; the list is empty when nothing is selected.
            if (item.selected) selected.add(item.file);
        }
        return selected;
    }

    public MediaGridAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A non-null title marks a header row; selectAll uses the same test to tell headers from
        // selectable items.
        return items.get(position).title == null ? TYPE_IMAGE : TYPE_TITLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            return new MediaItemHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_image_all, parent, false)
            );
        } else {
            return new TitleHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_image_title, parent, false)
            );
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        if (holder instanceof MediaItemHolder) {
            MediaItemHolder h = (MediaItemHolder) holder;
            h.nameView.setText(item.file.getName());
            // Glide loads the file asynchronously and scales it to 300 by 350 pixels with a center
            // crop. It shows the placeholder until loading finishes, then cross-fades the image
            // in.
            Glide.with(context).load(item.file)
                    .placeholder(R.drawable.image_place_holder)
                    .apply(new RequestOptions()
                            .override(300, 350)
                            .centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(h.imageView);
            // Overlay and check icon are both set on every bind because holders are recycled;
            // leaving either unset would show another item's selection state.
            h.selectOverlay.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            h.checkIcon.setImageResource(
                    item.selected ? R.drawable.ic_check_check : R.drawable.ic_check_no);
        } else {
            ((TitleHolder) holder).dateView.setText(item.title);
        }
    }

    // 子类实现的抽象回调——点击 / 长按某条媒体时触发
    public abstract void onItemClick(int position, MediaItem item);
    public abstract void onItemLongClick(int position, MediaItem item);

    /**
     * Turning select mode off also clears every selected flag, so entering it again starts with
     * nothing selected; turning it on keeps the existing flags.
     */
    public void setSelectMode(boolean mode) {
        selectMode = mode;
        if (!mode) {
            for (MediaItem item : items) item.selected = false;
        }
        notifyDataSetChanged();
    }

    public class MediaItemHolder extends RecyclerView.ViewHolder {
        public View imageCard;
        public ImageView imageView;
        public TextView nameView;
        public View selectOverlay;
        public ImageView checkIcon;

        public MediaItemHolder(@NonNull View itemView) {
            super(itemView);
            // The shared layout has a duration label that this grid never fills, so it is hidden
            // once per holder.
            itemView.findViewById(R.id.tv_duration).setVisibility(View.GONE);
            imageCard = itemView.findViewById(R.id.cv_image);
            imageView = itemView.findViewById(R.id.img_image);
            nameView = itemView.findViewById(R.id.tv_image);
            selectOverlay = itemView.findViewById(R.id.view_select);
            checkIcon = itemView.findViewById(R.id.img_select);
            itemView.setOnClickListener(v -> {
                // Clicks during removal or re-layout have no valid position and are dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                MediaGridAdapter.this.onItemClick(getAdapterPosition(), getAdapter().items.get(getAdapterPosition()));
            });
            itemView.setOnLongClickListener(v -> {
                // Returning true even when the event is dropped consumes the long press, so no
                // regular click follows it.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
                MediaGridAdapter.this.onItemLongClick(getAdapterPosition(), getAdapter().items.get(getAdapterPosition()));
                return true;
            });
        }

        private MediaGridAdapter getAdapter() {
            return MediaGridAdapter.this;
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView dateView;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }
}
