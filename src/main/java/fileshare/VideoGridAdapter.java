/*
 * Feeds a RecyclerView grid of videos split by date headers from one list of MediaItem, built the
 * same way as the image grid. Video cells get a Glide thumbnail and a duration label. On each bind
 * a DurationLoader runs on a new thread and hands the duration to a ResultCallback, which posts
 * the text to the main thread. A tag on the duration view records the file a cell currently shows,
 * so a late result for a recycled cell is dropped. Tapping a video adds it to the owning
 * VideoGridFragment's share lists and redraws its bag adapter.
 */
package fileshare;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import app.sharing.VideoGridFragment;
import callback.ResultCallback;
import org.apache.commons.lang3.time.DurationFormatUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import model.MediaItem;
import share.ShareItem;
import transfer.FileInfo;

public abstract class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Context context;
   /**
    * Holds videos and date headers mixed in display order; adapter positions index straight into
    * it.
    */
   public ArrayList<MediaItem> items;

   public VideoGridAdapter(Context context, ArrayList<MediaItem> items) {
      this.context = context;
      this.items = items;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   // Items without a date title are videos; the others are section headers.
   @Override
   public int getItemViewType(int position) {
      return this.items.get(position).title == null?0:1;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      final MediaItem item = this.items.get(position);
      // The holder type follows from getItemViewType, so the else branch is reached only for
      // header rows.
      if(holder instanceof VideoGridAdapter.VideoViewHolder) {
         final VideoGridAdapter.VideoViewHolder videoHolder = (VideoGridAdapter.VideoViewHolder)holder;
         videoHolder.nameView.setText(item.file.getName());
         // Glide loads a frame of the local video file as the thumbnail, resized to 300 by 350 and
         // center cropped.
         RequestOptions options = (new RequestOptions()).override(300, 350).centerCrop();
         Glide.with(this.context).load(item.file).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(videoHolder.imageView);
         Context loaderContext = this.context;
         final File file = item.file;
         // The tag records the file this cell now shows; each rebind overwrites it, and the posted
         // Runnable compares against it by reference.
         videoHolder.durationView.setTag(file);
         // The duration is read on a worker thread and posted back to the view.
         ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
               // The result must be a Long in milliseconds, the unit
               // DurationFormatUtils.formatDuration reads below.
               final Long duration = (Long)result;
               // The callback runs on the worker thread, so the text is posted to the UI thread
               // (not to the view, which may not be attached yet).
               new Handler(Looper.getMainLooper()).post(new Runnable() {
                  @Override
                  public void run() {
                     // If the holder was rebound to another file before this ran, the tag holds a
                     // different File object and the stale duration is skipped.
                     if(videoHolder.durationView.getTag() != file) {
                        return;
                     }
                     // Durations over 3,600,000 ms use H:mm:ss and others mm:ss, zero padded;
                     // 3,725,000 ms shows "1:02:05" and 125,000 ms shows "02:05", while exactly
                     // 3,600,000 ms is not over the limit and shows "60:00".
                     videoHolder.durationView.setText(DurationFormatUtils.formatDuration(duration.longValue(), duration.longValue() > 3600000L?"H:mm:ss":"mm:ss", true));
                  }
               });
            }
         };
         (new Thread(new DurationLoader(this, loaderContext, file, callback))).start();
      } else {
         ((VideoGridAdapter.VideoDateViewHolder)holder).dateView.setText(item.title);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      // viewType 0 inflates a video cell and 1 a date header, sharing item_image_title with the
      // image grid.
      return viewType == 0?new VideoGridAdapter.VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_video_all, group, false)):new VideoGridAdapter.VideoDateViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_image_title, group, false));
   }

   public class VideoDateViewHolder extends RecyclerView.ViewHolder {
      public TextView dateView;

      public VideoDateViewHolder(View view) {
         super(view);
         this.dateView = view.findViewById(R.id.tv_date);
      }
   }

   public class VideoViewHolder extends RecyclerView.ViewHolder {
      public View cardView;
      public TextView durationView;
      public ImageView imageView;
      public TextView nameView;

      public VideoViewHolder(View view) {
         super(view);
         this.cardView = view.findViewById(R.id.cv_image);
         this.imageView = view.findViewById(R.id.img_image);
         this.nameView = view.findViewById(R.id.tv_image);
         this.durationView = view.findViewById(R.id.tv_duration);
         // Set once per holder; each tap reads the live binding position, so the listener stays
         // right after the holder is rebound.
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               VideoGridAdapter.VideoViewHolder holder = VideoGridAdapter.VideoViewHolder.this;
               VideoGridAdapter adapter = VideoGridAdapter.this;
               int position = holder.getBindingAdapterPosition();
               // NO_POSITION means the holder is not bound to an item right now, so the tap is
               // ignored.
               if(position == RecyclerView.NO_POSITION) {
                  return;
               }
               MediaItem item = VideoGridAdapter.this.items.get(position);
               // The concrete adapter is the one created inside VideoGridFragment.
               VideoGridFragment.VideoAdapter fragmentAdapter = (VideoGridFragment.VideoAdapter)adapter;
               VideoGridFragment fragment = fragmentAdapter.fragment;
               // Duplicates are found by file name only, so a video with the same name in another
               // folder is not added.
               if(!fragment.fileHelper.contains(fragment.shareItems, item.file.getName())) {
                  File file = item.file;
                  // The four lists get the new entry at index 0 together, so they stay
                  // index-aligned; paths receives the file name, not the full path.
                  fragment.paths.add(0, file.getName());
                  fragment.fileInfos.add(0, new FileInfo(file.length()));
                  fragment.uris.add(0, Uri.fromFile(file));
                  // Every video gets the same video_file drawable rather than a thumbnail;
                  // getContext returns null when the fragment is detached.
                  fragment.shareItems.add(0, new ShareItem(file.getName(), fragment.getContext().getResources().getDrawable(R.drawable.video_file), file.getAbsolutePath(), Long.valueOf(file.length())));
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
