/*
 * Renders a list of CategoryInfo entries as home-screen category tiles and turns a tap on a tile
 * into an open action. onCreateViewHolder inflates one tile layout, and onBindViewHolder fills the
 * title, the icon, the tinted icon background and the formatted size from the list entry at that
 * position. Each CategoryHolder installs its own click listener once. The categories list is
 * shared and mutable: other code can change an entry's size and notify the adapter, which rebinds
 * that tile. A click looks up the entry by its current adapter position and chooses the action by
 * its exact title string.
 */
package adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.fragments.HomeCategoryAdapter;

import ui.explorer.OpenApkFragmentAction;
import ui.explorer.OpenAudioFragmentAction;
import ui.explorer.OpenTrashFragmentAction;
import ui.explorer.OpenDocumentsFragmentAction;
import ui.explorer.OpenDownloadsAction;
import ui.explorer.OpenFavoritesFragmentAction;
import actions.OpenFtpAction;
import ui.explorer.OpenImagesFragmentAction;
import actions.OpenSecretAction;
import ui.explorer.OpenVideoFragmentAction;
import ui.explorer.OpenZipFragmentAction;
import app.ads.AdManager2;
import models.CategoryInfo;
import ui.progress.FileUtils;

import java.util.ArrayList;

/**
 * 首页分类适配器：把 CategoryInfo 列表渲染成"下载/图片/..."方块。
 * <p>点击每个分类会按类型执行对应的打开操作。
 */
public abstract class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Backing list read by position both for binding and for clicks; its order decides tile order,
     * so code that updates entries by a fixed index relies on this order staying the same.
     */
    public final ArrayList<CategoryInfo> categories;

    public CategoryAdapter(Context context, ArrayList<CategoryInfo> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_explorer_storage_category, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryHolder h = (CategoryHolder) holder;
        CategoryInfo category = categories.get(position);
        h.titleView.setText(category.title);
        h.iconView.setImageResource(category.iconRes);
        // Tints the icon's background drawable, not the icon itself; SRC_IN keeps the drawable's
        // shape and replaces its colour. The layout must give the icon view a background, because
        // getBackground returns null otherwise.
        h.iconView.getBackground().setColorFilter(category.color, PorterDuff.Mode.SRC_IN);
        // A size of 0 shows an empty label instead of a formatted zero, so a tile whose size has
        // not been set yet stays blank.
        h.sizeView.setText(category.size == 0 ? "" : FileUtils.formatSize(category.size));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView, sizeView;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_category);
            titleView = itemView.findViewById(R.id.tv_category);
            sizeView = itemView.findViewById(R.id.tv_byte);
            // The listener is created once per holder and reads the position at click time rather
            // than capturing it at bind time, so it stays correct after items move.
            itemView.setOnClickListener(v -> {
                CategoryAdapter adapter = getAdapter();
                // NO_POSITION occurs while the holder is being removed or the data is re-laid out;
                // returning here avoids calling get(-1).
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                CategoryInfo category = adapter.categories.get(getAdapterPosition());
                // Click handling requires the concrete adapter to be HomeCategoryAdapter; any
                // other subclass throws ClassCastException.
                final HomeCategoryAdapter gridAdapter = (HomeCategoryAdapter) adapter;
                // Titles are matched case-sensitively against fixed English strings, and a title
                // not in this chain is ignored. Each branch hands its open action to the ad
                // manager's showInterstitial together with the fragment's activity; no branch
                // opens the screen directly.
                if (category.title.equals("Download")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenDownloadsAction(gridAdapter));
                } else if (category.title.equals("Video")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenVideoFragmentAction(gridAdapter));
                } else if (category.title.equals("Audio")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenAudioFragmentAction(gridAdapter));
                } else if (category.title.equals("Image")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenImagesFragmentAction(gridAdapter));
                } else if (category.title.equals("Document")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenDocumentsFragmentAction(gridAdapter));
                } else if (category.title.equals("Zip")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenZipFragmentAction(gridAdapter));
                } else if (category.title.equals("Favorite")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenFavoritesFragmentAction(gridAdapter));
                } else if (category.title.equals("FTP")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenFtpAction(gridAdapter));
                } else if (category.title.equals("Bin")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenTrashFragmentAction(gridAdapter));
                } else if (category.title.equals("APK")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenApkFragmentAction(gridAdapter));
                } else if (category.title.equals("Secret")) {
                    AdManager2.getInstance().showInterstitial(gridAdapter.fragment.getActivity(), new OpenSecretAction(gridAdapter));
                }
            });
        }

        /**
         * Gives the click lambda the enclosing adapter instance.
         */
        private CategoryAdapter getAdapter() {
            return CategoryAdapter.this;
        }
    }
}
