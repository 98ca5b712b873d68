/*
 * Shows files in a RecyclerView, one row each with a type icon, name and size. Each row gets a
 * click action chosen by the mode string. In "open_file" mode a click opens the file through
 * OpenFileListener. In "select_file" mode SelectFileListener adds the file to the shared selection
 * lists and refreshes the bag adapter. Those lists, the bag adapter, the empty view and the sheet
 * type are set only by the longer constructor. The listeners read them back through this adapter's
 * public fields.
 */
package fileshare;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import transfer.FileInfo;
import share.FileHelper;
import share.ShareItem;

public class FileListAdapter extends RecyclerView.Adapter {

    public ArrayList<File> files;
    public Activity activity;
    public FileHelper helper;
    public String mode;
    /**
     * selectedItems, selectedNames, selectedSizes and selectedUris are parallel lists that
     * SelectFileListener prepends to together, so index 0 of each describes the same file.
     */
    public ArrayList<ShareItem> selectedItems;
    public ShareBagAdapter bagAdapter;
    public ArrayList<String> selectedNames;
    public ArrayList<FileInfo> selectedSizes;
    public ArrayList<Uri> selectedUris;
    /**
     * SelectFileListener sets its visibility after each added selection.
     */
    public RelativeLayout emptyView;

    /**
     * When this equals "bSheet", selection clicks add nothing. It must be non-null in
     * "select_file" mode, because SelectFileListener calls equals on it.
     */
    public String sheetType;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView container;
        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.send_data_name);
            iconView = view.findViewById(R.id.fileIcon);
            sizeView = view.findViewById(R.id.file_Size);
            container = view.findViewById(R.id.parent);

        }
    }


    /**
     * Directories get the folder icon. Otherwise the result of getFileType is checked against pdf,
     * text, mp3, jpg, png, mp4 and apk in that order, and any other type falls back to the generic
     * file icon. getFileType runs again for each comparison.
     */
    public Drawable getIconForPath(String str) {
        return new File(str).isDirectory() ? this.activity.getResources().getDrawable(R.drawable.ic_folder) : this.helper.getFileType(str).equals("pdf") ? this.activity.getResources().getDrawable(R.drawable.share_pdf) : this.helper.getFileType(str).equals("text") ? this.activity.getResources().getDrawable(R.drawable.share_txt) : this.helper.getFileType(str).equals("mp3") ? this.activity.getResources().getDrawable(R.drawable.share_mp3) : this.helper.getFileType(str).equals("jpg") ? this.activity.getResources().getDrawable(R.drawable.share_jpg) : this.helper.getFileType(str).equals("png") ? this.activity.getResources().getDrawable(R.drawable.share_png) : this.helper.getFileType(str).equals("mp4") ? this.activity.getResources().getDrawable(R.drawable.share_video_file) : this.helper.getFileType(str).equals("apk") ? this.activity.getResources().getDrawable(R.drawable.share_apk) : this.activity.getResources().getDrawable(R.drawable.share_file_icon2);
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_file_ex_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        File file = this.files.get(i);
        viewHolder.iconView.setImageDrawable(getIconForPath(file.getPath()));
        viewHolder.nameView.setText(file.getName());
        // Size is bytes times 9.5e-07, shown with two decimals in the default locale. For example,
        // a 2,000,000-byte file shows 1.90.
        viewHolder.sizeView.setText(String.format("%.2f", new Object[]{Double.valueOf(((double) file.length()) * 9.5e-07)}));

        // mode must be non-null, or equals throws. Any mode other than these two leaves the row
        // without a click listener.
        if (this.mode.equals("open_file")) {
            viewHolder.container.setOnClickListener(new OpenFileListener(this, file));
        } else if (this.mode.equals("select_file")) {
            viewHolder.container.setOnClickListener(new SelectFileListener(this, file));
        }

    }

    /**
     * Leaves the selection lists, bag adapter and empty view null, so it only suits "open_file" mode.
     */
    public FileListAdapter(ArrayList<File> arrayList, Activity context, String mode) {
        this.files = arrayList;
        this.activity = context;
        this.mode = mode;
        this.helper = new FileHelper(this.activity);

    }

    /**
     * This constructor is needed for "select_file" mode. The stored lists and bag adapter are the
     * caller's own objects, and SelectFileListener changes them in place.
     */
    public FileListAdapter(ArrayList<File> arrayList,
                           Activity context,
                           String mode,
                           ArrayList<ShareItem> selectedItems,
                           ArrayList<String> selectedNames,
                           ArrayList<FileInfo> selectedSizes,
                           ArrayList<Uri> selectedUris,
                           ShareBagAdapter adapter,
                           RelativeLayout relativeLayout,
                           String sheetType) {
        this.files = arrayList;
        this.activity = context;
        this.mode = mode;
        this.bagAdapter = adapter;
        this.emptyView = relativeLayout;
        this.selectedItems = selectedItems;
        this.selectedNames = selectedNames;
        this.selectedSizes = selectedSizes;
        this.selectedUris = selectedUris;
        this.sheetType = sheetType;
        this.helper = new FileHelper(this.activity);

    }

}
