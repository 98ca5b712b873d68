/*
 * Lays out folder summaries in a RecyclerView, where a null entry in the folders list marks a slot
 * for a native ad rather than a folder. The view type from getItemViewType decides which holder is
 * created. Binding then either requests an ad into the holder's container or fills in the folder's
 * name, icon, file count and total size. Clicking a folder row shows an interstitial, passing a
 * FragmentOpenCallback built from the adapter and the clicked folder, which requires the concrete
 * adapter to be a WhatsAppAdapter.
 */
package ui.folder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.util.ArrayList;

import app.ads.AdManager2;
import app.ads.NativeAdManager;
import app.clean.FragmentOpenCallback;
import app.clean.WhatsAppAdapter;
import category.FolderInfo;
import ui.progress.FileUtils;

public abstract class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    /**
     * Entries may be null, and each null becomes an ad row, so folders.size() counts ad slots as
     * well as folders.
     */
    public ArrayList<FolderInfo> folders;

    public FolderAdapter(Context context, ArrayList<FolderInfo> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        final FolderInfo f = folders.get(position);
        // Type 0 is a folder row and type 1 an ad row; onCreateViewHolder treats every value other
        // than 1 as a folder.
        if (f != null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new NativeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_adapter_native_view, parent, false));
        }
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_whatsclear_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeAdViewHolder) {
            final NativeAdViewHolder viewHolder = (NativeAdViewHolder) holder;
            // The context must be an Activity because it is cast here, and an ad is requested
            // again each time the row is bound.
            NativeAdManager.getInstance().loadNativeAd((Activity) context, viewHolder.adContainer);
        } else {
            final FolderViewHolder viewHolder = (FolderViewHolder) holder;
            FolderInfo info = folders.get(position);
            viewHolder.nameView.setText(info.title);
            viewHolder.folderIcon.setImageResource(info.iconRes);
            // The plural s is added only when the count exceeds one: one file gives "1 file" and
            // three give "3 files".
            viewHolder.fileCountView.setText(info.files.size() + " file" + (info.files.size() > 1 ? "s" : ""));
            viewHolder.sizeView.setText(FileUtils.formatSize(info.totalSize));
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public final ImageView folderIcon;
        public final TextView nameView, sizeView, fileCountView;


        public FolderViewHolder(View itemView) {
            super(itemView);

            folderIcon = itemView.findViewById(R.id.img_folder);
            nameView = itemView.findViewById(R.id.tv_name);
            sizeView = itemView.findViewById(R.id.tv_size);
            fileCountView = itemView.findViewById(R.id.tv_file);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FolderViewHolder viewHolder = FolderViewHolder.this;
                    FolderAdapter adapter = viewHolder.getAdapter();
                    // Returns early when the row has been removed or awaits a layout pass, since
                    // there is then no valid index into folders.
                    if (viewHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    FolderInfo info = adapter.folders.get(viewHolder.getBindingAdapterPosition());
                    // The cast requires the subclass to be a WhatsAppAdapter, whose fragment
                    // supplies the activity for the interstitial.
                    WhatsAppAdapter whatsAppAdapter = (WhatsAppAdapter) adapter;
                    AdManager2.getInstance().showInterstitial(whatsAppAdapter.fragment.getActivity(), new FragmentOpenCallback(whatsAppAdapter, info));
                }
            });


        }

        final FolderAdapter getAdapter() {
            return FolderAdapter.this;
        }

    }


    /**
     * A native ad view holder.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        /**
         * The Ad container.
         */
        public FrameLayout adContainer;

        /**
         * Instantiates a new native ad view holder.
         *
         * @param itemView the item view
         */
        public NativeAdViewHolder(View itemView) {
            super(itemView);

            // The container is looked up once here and reused each time onBindViewHolder requests
            // an ad for this row.
            adContainer = itemView.findViewById(R.id.al_native);
        }
    }
}
