/*
 * Lists one folder's files for picking, each row showing an icon, a name and a size in megabytes.
 * Every bound row gets a FileRowClickListener that reads this adapter's shared fields: tapping a
 * folder swaps files for its children and sets currentDir, and tapping a file can add it to the
 * share lists and redraw bagAdapter. getFileIcon maps a path to a drawable by a folder check
 * first, then by FileHelper's type string.
 */
package fileshare;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import share.FileHelper;
import share.ShareItem;
import transfer.FileInfo;

public class ShareFileAdapter extends RecyclerView.Adapter {
   public Activity activity;
   public ShareBagAdapter bagAdapter;
   /**
    * Null until a folder is opened through FileRowClickListener, which then sets it to that
    * folder.
    */
   public File currentDir;
   public RelativeLayout emptyView;
   public ArrayList<File> files;
   public FileHelper fileHelper;
   /**
    * FileRowClickListener compares this with "bSheet"; in that mode taps only open folders. It
    * must be non-null, since equals is called on it.
    */
   public String mode;
   public ArrayList<String> names;
   public ArrayList<ShareItem> sharedItems;
   public ArrayList<FileInfo> sizes;
   public ArrayList<Uri> uris;

   public ShareFileAdapter(ArrayList<File> files, Activity activity, ArrayList<ShareItem> sharedItems, ArrayList<String> names, ArrayList<FileInfo> sizes, ArrayList<Uri> uris, ShareBagAdapter bagAdapter, RelativeLayout emptyView, String mode) {
      this.files = files;
      this.activity = activity;
      this.bagAdapter = bagAdapter;
      this.emptyView = emptyView;
      this.sharedItems = sharedItems;
      this.names = names;
      this.sizes = sizes;
      this.uris = uris;
      this.mode = mode;
      // Created once per adapter from the activity and used for type lookups and duplicate checks.
      this.fileHelper = new FileHelper(activity);
   }

   @Override
   public int getItemCount() {
      return this.files.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ShareFileAdapter.FileViewHolder viewHolder = (ShareFileAdapter.FileViewHolder)holder;
      File file = this.files.get(position);
      FileHelper helper = this.fileHelper;
      // getClass() only forces a NullPointerException when fileHelper is null; its result is
      // discarded.
      helper.getClass();
      // Folders hide the size row, yet the size text is still set below from File.length, whose
      // value for a directory is unspecified.
      if(file.isDirectory()) {
         viewHolder.fileSizeLayout.setVisibility(View.GONE);
      } else {
         viewHolder.fileSizeLayout.setVisibility(View.VISIBLE);
      }

      viewHolder.icon.setImageDrawable(this.getFileIcon(file.getPath()));
      viewHolder.name.setText(file.getName());
      TextView sizeView = viewHolder.size;
      double sizeBytes = (double)file.length();
      Double.isNaN(sizeBytes);
      // bytes to megabytes
      sizeView.setText(String.format("%.2f", new Object[]{Double.valueOf(sizeBytes * 9.5E-7D)}));
      // A new listener per bind holds the File object itself rather than a position, so the tap
      // acts on the file this row shows.
      viewHolder.parent.setOnClickListener(new FileRowClickListener(this, file));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      return new ShareFileAdapter.FileViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.share_file_ex_view, group, false));
   }

   /**
    * Picks an icon by testing in order for a folder, then the FileHelper types pdf, text, mp3,
    * jpg, png, mp4 and apk, with a generic icon for anything else. getFileType is called afresh
    * for each test, so a path matching none costs seven lookups.
    */
   public Drawable getFileIcon(String path) {
      FileHelper helper = this.fileHelper;
      File file = new File(path);
      helper.getClass();
      Drawable icon;
      if(file.isDirectory()) {
         icon = this.activity.getResources().getDrawable(R.drawable.ic_folder);
      } else if(helper.getFileType(path).equals("pdf")) {
         icon = this.activity.getResources().getDrawable(R.drawable.share_pdf);
      } else if(helper.getFileType(path).equals("text")) {
         icon = this.activity.getResources().getDrawable(R.drawable.share_txt);
      } else if(helper.getFileType(path).equals("mp3")) {
         icon = this.activity.getResources().getDrawable(R.drawable.share_mp3);
      } else if(helper.getFileType(path).equals("jpg")) {
         icon = this.activity.getResources().getDrawable(R.drawable.share_jpg);
      } else if(helper.getFileType(path).equals("png")) {
         icon = this.activity.getResources().getDrawable(R.drawable.share_png);
      } else if(helper.getFileType(path).equals("mp4")) {
         icon = this.activity.getResources().getDrawable(R.drawable.share_video_file);
      } else if(helper.getFileType(path).equals("apk")) {
         icon = this.activity.getResources().getDrawable(R.drawable.share_apk);
      } else {
         icon = this.activity.getResources().getDrawable(R.drawable.share_file_icon2);
      }

      return icon;
   }

   public static class FileViewHolder extends RecyclerView.ViewHolder {
      public ImageView icon;
      public TextView name;
      /**
       * The card whose clicks go to FileRowClickListener.
       */
      public CardView parent;
      public TextView size;
      public LinearLayout fileSizeLayout;

      public FileViewHolder(View view) {
         super(view);
         this.name = view.findViewById(R.id.send_data_name);
         this.icon = view.findViewById(R.id.fileIcon);
         this.size = view.findViewById(R.id.file_Size);
         this.parent = view.findViewById(R.id.parent);
         this.fileSizeLayout = view.findViewById(R.id.size_layout);
      }
   }
}
