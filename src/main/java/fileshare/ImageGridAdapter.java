/*
 * Feeds a RecyclerView grid of images split by date headers from one list of MediaItem. An item
 * with a null title is drawn as an image cell, loaded by Glide at 300 by 350 with center crop and
 * a cross-fade; any other item becomes a header showing its title. Tapping an image adds it to the
 * owning ImageGridFragment's share lists and redraws that fragment's bag adapter. The click
 * handler requires the concrete subclass to be ImageGridFragment.ImageAdapter; any other subclass
 * throws ClassCastException on a tap.
 */
package fileshare;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import app.sharing.ImageGridFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import model.MediaItem;
import share.ShareItem;
import transfer.FileInfo;

public abstract class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Context context;
   /**
    * Holds images and date headers mixed in display order; adapter positions index straight into
    * it.
    */
   public ArrayList<MediaItem> items;

   public ImageGridAdapter(Context context, ArrayList<MediaItem> items) {
      this.context = context;
      this.items = items;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   // Items without a date title are images; the others are section headers.
   @Override
   public int getItemViewType(int position) {
      return this.items.get(position).title == null?0:1;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      MediaItem item = this.items.get(position);
      // The holder type follows from getItemViewType, so the else branch is reached only for
      // header rows.
      if(holder instanceof ImageGridAdapter.ImageViewHolder) {
         ImageGridAdapter.ImageViewHolder imageHolder = (ImageGridAdapter.ImageViewHolder)holder;
         imageHolder.titleView.setText(item.file.getName());
         // override(300, 350) makes Glide decode at that size and centerCrop fills the box, so
         // cell memory does not grow with the photo's resolution.
         RequestOptions options = (new RequestOptions()).override(300, 350).centerCrop();
         // Glide.with ties the request to the context's lifecycle, and loading into a recycled
         // ImageView replaces that view's earlier request.
         Glide.with(this.context).load(item.file).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(imageHolder.imageView);
      } else {
         ((ImageGridAdapter.DateViewHolder)holder).dateView.setText(item.title);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      // viewType 0 inflates an image cell and 1 a date header; item_image_title also serves the
      // video grid's headers.
      return viewType == 0?new ImageGridAdapter.ImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_send_image_all, group, false)):new ImageGridAdapter.DateViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_image_title, group, false));
   }

   public class DateViewHolder extends RecyclerView.ViewHolder {
      public TextView dateView;

      public DateViewHolder(View view) {
         super(view);
         this.dateView = view.findViewById(R.id.tv_date);
      }
   }

   public class ImageViewHolder extends RecyclerView.ViewHolder {
      public View cardView;
      public ImageView imageView;
      public TextView titleView;

      public ImageViewHolder(View view) {
         super(view);
         this.cardView = view.findViewById(R.id.cv_image);
         this.imageView = view.findViewById(R.id.img_image);
         this.titleView = view.findViewById(R.id.tv_image);
         // The listener is set once per holder and reads the live binding position on each tap, so
         // it stays right after the holder is rebound to another row.
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               ImageGridAdapter.ImageViewHolder holder = ImageGridAdapter.ImageViewHolder.this;
               ImageGridAdapter adapter = ImageGridAdapter.this;
               // NO_POSITION means the holder is not bound to an item right now, for example while
               // its row is being removed, so the tap is ignored.
               if(holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                  return;
               }
               MediaItem item = ImageGridAdapter.this.items.get(holder.getBindingAdapterPosition());
               // The concrete adapter is the one created inside ImageGridFragment.
               ImageGridFragment.ImageAdapter fragmentAdapter = (ImageGridFragment.ImageAdapter)adapter;
               ImageGridFragment fragment = fragmentAdapter.fragment;
               // Duplicates are found by file name only, so an image with the same name in another
               // folder is not added.
               if(!fragment.fileHelper.contains(fragment.shareItems, item.file.getName())) {
                  File file = item.file;
                  // The four lists get the new entry at index 0 together, so they stay
                  // index-aligned; paths receives the file name, not the full path.
                  fragment.paths.add(0, file.getName());
                  fragment.fileInfos.add(0, new FileInfo(file.length()));
                  fragment.uris.add(0, Uri.fromFile(file));
                  // Every image gets the same file_image_view drawable rather than a thumbnail;
                  // getContext returns null when the fragment is detached.
                  fragment.shareItems.add(0, new ShareItem(file.getName(), fragment.getContext().getResources().getDrawable(R.drawable.file_image_view), file.getAbsolutePath(), Long.valueOf(file.length())));
                  // After the add the list is never empty, so the root layout is shown.
                  if(fragment.shareItems.isEmpty()) {
                     fragment.rootLayout.setVisibility(View.GONE);
                  } else {
                     fragment.rootLayout.setVisibility(View.VISIBLE);
                  }

                  // Only the bag is redrawn; the grid itself does not change on a tap.
                  fragment.shareBagAdapter.notifyDataSetChanged();
               }

            }
         });
      }
   }
}
