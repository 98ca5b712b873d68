/*
 * Handles a tap on a row of the share file browser. A folder replaces the adapter's file list with
 * its children and becomes currentDir; a file, outside "bSheet" mode, goes to the front of the
 * four parallel share lists unless an item with that name is already there, and the bag adapter is
 * redrawn. Any Exception thrown along the way, from listing or from the adapters, is caught and
 * dropped without notice.
 */
package fileshare;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

import share.ShareItem;
import transfer.FileInfo;

public class FileRowClickListener implements View.OnClickListener {
   public final ShareFileAdapter adapter;
   public final File file;

   public FileRowClickListener(ShareFileAdapter adapter, File file) {
      this.adapter = adapter;
      this.file = file;
   }

   @Override
   public void onClick(View view) {
      try {
         ShareFileAdapter current;
         RecyclerView.Adapter changed;
         // mode is read from the adapter and equals is called on it, so a null mode throws here
         // and ends in the catch.
         if(this.adapter.mode.equals("bSheet")) {
            Objects.requireNonNull(this.adapter.fileHelper);
            if(!this.file.isDirectory()) {
               // A plain file in this mode ends in an exception that the catch below swallows.
               Objects.requireNonNull(this.adapter);
               this.adapter.getFileIcon(this.file.getPath());
               throw null;
            }

            Objects.requireNonNull(this.adapter.fileHelper);
            if(!this.file.isDirectory()) {
               return;
            }

            // Opening a folder replaces the listing with the folder's children. listFiles returns
            // null for an unreadable folder, and then the listing is left as it is.
            File[] children = this.file.listFiles();
            if(children == null) {
               return;
            }

            // files is the adapter's own list, so clearing and refilling it changes what the
            // RecyclerView shows; listFiles gives no guaranteed order.
            this.adapter.files.clear();
            this.adapter.files.addAll(Arrays.asList(children));
            current = this.adapter;
            // changed selects which adapter gets notifyDataSetChanged at the end: the file adapter
            // after opening a folder, the bag adapter after adding a file.
            changed = current;
            current.currentDir = this.file;
         } else {
            Objects.requireNonNull(this.adapter.fileHelper);
            // Outside "bSheet" mode a folder tap behaves exactly like the branch above.
            if(this.file.isDirectory()) {
               Objects.requireNonNull(this.adapter.fileHelper);
               if(!this.file.isDirectory()) {
                  return;
               }

               File[] children = this.file.listFiles();
               if(children == null) {
                  return;
               }

               this.adapter.files.clear();
               this.adapter.files.addAll(Arrays.asList(children));
               current = this.adapter;
               changed = current;
               current.currentDir = this.file;
            } else {
               current = this.adapter;
               // Only the name reaches fileHelper.contains, so two files with the same name in
               // different folders cannot both be added.
               if(current.fileHelper.contains(current.sharedItems, this.file.getName())) {
                  return;
               }

               // Each new file is inserted at index 0 of names, sizes, uris and sharedItems
               // together, keeping the lists index-aligned for removal by one shared position.
               this.adapter.names.add(0, this.file.getName());
               this.adapter.sizes.add(0, new FileInfo(this.file.length()));
               this.adapter.uris.add(0, Uri.fromFile(this.file));
               this.adapter.sharedItems.add(0, new ShareItem(this.file.getName(), this.adapter.getFileIcon(this.file.getPath()), this.file.getAbsolutePath(), Long.valueOf(this.file.length())));
               // After the add the list is never empty, so the empty view always ends up visible.
               if(this.adapter.sharedItems.isEmpty()) {
                  this.adapter.emptyView.setVisibility(View.GONE);
               } else {
                  this.adapter.emptyView.setVisibility(View.VISIBLE);
               }

               // Only the bag's contents changed here, so the file list itself is not redrawn.
               changed = this.adapter.bagAdapter;
            }
         }

         changed.notifyDataSetChanged();
      } catch (Exception ignored) {
      }
   }
}
