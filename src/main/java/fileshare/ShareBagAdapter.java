/*
 * Shows the share bag, the files picked for sending, as a RecyclerView list of icon and name rows.
 * It holds four parallel lists, items, names, sizes and uris, and only items sets the row count.
 * Each bound row gets a BagDeleteListener carrying its position, which removes that index from all
 * four lists and redraws.
 */
package fileshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.util.ArrayList;

import share.ShareItem;
import transfer.FileInfo;

public class ShareBagAdapter extends RecyclerView.Adapter {
   public Activity activity;
   /**
    * Shown or hidden by BagDeleteListener after each removal, depending on whether items is empty.
    */
   public RelativeLayout emptyView;
   /**
    * names, sizes and uris must stay index-aligned with items, since a removal drops the same
    * position from each.
    */
   public ArrayList<ShareItem> items;
   public ArrayList<String> names;
   public ArrayList<FileInfo> sizes;
   public ArrayList<Uri> uris;

   public ShareBagAdapter(ArrayList<ShareItem> items, ArrayList<String> names, ArrayList<FileInfo> sizes, ArrayList<Uri> uris, Activity activity, RelativeLayout emptyView, String mode) {
      this.items = items;
      this.names = names;
      this.sizes = sizes;
      this.uris = uris;
      this.activity = activity;
      this.emptyView = emptyView;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
      BagItemViewHolder viewHolder = (BagItemViewHolder)holder;
      ShareItem item = this.items.get(position);
      // A fresh fade animation is loaded on every bind, so icon and name fade in again each time a
      // row is rebound while scrolling.
      viewHolder.icon.setAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.share_fade_trasiton_anymation));
      viewHolder.name.setAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.share_fade_trasiton_anymation));
      viewHolder.name.setText(item.name);
      // Selecting the name lets a marquee ellipsize, if the layout sets one, scroll long file
      // names.
      viewHolder.name.setSelected(true);
      viewHolder.icon.setImageDrawable(item.icon);
      // The listener keeps the position from bind time, which the lint suppression allows; after a
      // removal notifyDataSetChanged rebinds the rows, so each listener gets its current index.
      viewHolder.cancel.setOnClickListener(new BagDeleteListener(this, position));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      return new ShareBagAdapter.BagItemViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.share_bag_item_view, group, false));
   }

   public static class BagItemViewHolder extends RecyclerView.ViewHolder {
      public Button cancel;
      public ImageView icon;
      public TextView name;

      public BagItemViewHolder(View view) {
         super(view);
         this.name = view.findViewById(R.id.coll_name);
         this.icon = view.findViewById(R.id.coll_icon);
         this.cancel = view.findViewById(R.id.delete_bag_item);
         CardView parent = view.findViewById(R.id.parent);
      }
   }
}
