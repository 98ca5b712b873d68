/*
 * Shows one row per storage volume with its label, an icon, used and total space and a usage
 * percentage, and opens the volume when its row is tapped. Space figures are read from StatFs on
 * every bind, so they reflect the volume at the moment the row is drawn. The storages list is read
 * by adapter position both when binding and when clicking. A tap hands an OpenPathFragmentAction
 * for that volume to the ad manager's showInterstitial.
 */
package adapters;

import android.content.Context;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.fragments.HomeStorageAdapter;

import ui.explorer.OpenPathFragmentAction;
import app.ads.AdManager2;
import model.FileItemHolder;
import ui.progress.FileUtils;

import java.util.ArrayList;

/**
 * 存储列表适配器
 */
public abstract class StorageListAdapter extends RecyclerView.Adapter {
    public ArrayList<FileItemHolder> storages;
    public final Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_explorer_storage, parent, false);
        return new StorageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StorageHolder h = (StorageHolder) holder;
        FileItemHolder storage = storages.get(position);
        try {
            // StatFs throws IllegalArgumentException for a path it cannot query. The catch below
            // logs it and leaves the space, percent and progress views showing whatever a recycled
            // holder last displayed.
            StatFs stat = new StatFs(storage.file.getPath());

            String used = FileUtils.formatSize(stat.getTotalBytes() - stat.getFreeBytes());
            String total = FileUtils.formatSize(stat.getTotalBytes());

            String size = used + " / " + total;
            h.spaceView.setText(size);
            // The percentage is used space over total, truncated toward zero by the int cast.
            // Example: total 64 GB and free 16 GB give used 48 GB, and 100/64×48 = 75.
            int percent = (int) (100.0f / stat.getTotalBytes() * (stat.getTotalBytes() - stat.getFreeBytes()));
            h.percentView.setText(percent + "%");
            h.progressBar.setProgress(percent);
        } catch (IllegalArgumentException e) {
            Log.e("@@@", "onBindViewHolder: " + e.getMessage());
        }

        h.nameView.setText(storage.label);

        // The icon depends only on internalStorage: internal volumes get the main-storage
        // drawable, and every other volume gets the SD card drawable.
        if (storage.internalStorage) {
            Glide.with(h.iconView.getContext()).load(ContextCompat.getDrawable(context, R.drawable.ic_main_strorage)).into(h.iconView);
        } else {
            Glide.with(h.iconView.getContext()).load(ContextCompat.getDrawable(context, R.drawable.ic_sd_card)).into(h.iconView);
        }
    }

    @Override
    public int getItemCount() {
        return storages.size();
    }

    public StorageListAdapter(Context context, ArrayList<FileItemHolder> storages) {
        this.context = context;
        this.storages = storages;
    }

    public class StorageHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView spaceView, percentView, nameView;
        public final ProgressBar progressBar;

        public StorageHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_storage);
            spaceView = itemView.findViewById(R.id.tv_space);
            percentView = itemView.findViewById(R.id.tv_present);
            nameView = itemView.findViewById(R.id.tv_name);
            progressBar = itemView.findViewById(R.id.sb_space);
            // The listener is set on the inner item_click view rather than on the whole row, so
            // only that area responds to taps.
            itemView.findViewById(R.id.item_click).setOnClickListener(v -> {
                StorageListAdapter adapter = getAdapter();
                // Taps with no valid position, as during removal or re-layout, are ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                FileItemHolder fi = adapter.storages.get(getAdapterPosition());
                // Requires the concrete adapter to be HomeStorageAdapter; any other subclass throws
                // ClassCastException here.
                AdManager2.getInstance().showInterstitial(((HomeStorageAdapter) adapter).fragment.getActivity(), new OpenPathFragmentAction((HomeStorageAdapter) adapter, fi));
            });
        }

        private StorageListAdapter getAdapter(){
            return StorageListAdapter.this;
        }
    }

}
