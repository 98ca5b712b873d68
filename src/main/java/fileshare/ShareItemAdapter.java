/*
 * Feeds a ListView of ShareItem transfer rows. A send or receive row layout is chosen by comparing
 * the status and role tags with string resources. Each row shows the item's name, icon, progress,
 * done icon, size and bytes transferred so far, and hides its delete button. Row views are cached
 * in an ItemViews holder stored as the row's tag, so recycled rows skip the findViewById lookups.
 */
package fileshare;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnofen.file.manager.R;

import java.util.List;

import share.ShareItem;

public class ShareItemAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Activity activity;
    public List<ShareItem> items;
    public String statusTag;
    public String roleTag;


    public static class ItemViews {
        public TextView nameView;
        public ImageView iconView;
        public ProgressBar progressBar;
        public ImageView doneIcon;
        public TextView sizeView;
        public TextView statusView;
        public Button deleteButton;
    }


    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself boxed, not the ShareItem, so callers must index items
        // directly.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public ShareItemAdapter(Activity context, List<ShareItem> list, String stage, String role) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = list;
        this.statusTag = stage;
        this.activity = context;
        this.roleTag = role;

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemViews itemViews;
        if (convertView == null) {
            itemViews = new ItemViews();
            // A layout is inflated only when the status tag equals the offline tag and the role is
            // sender or receiver. Any other combination leaves convertView null, and the lookups
            // below then throw.
            if (!this.statusTag.equals(this.activity.getString(R.string.online_tag))) {
                if (this.statusTag.equals(this.activity.getString(R.string.offline_tag))) {
                    if (this.roleTag.equals(this.activity.getString(R.string.sender_tag))) {
                        convertView = this.inflater.inflate(R.layout.share_send_data_view, viewGroup, false);
                    } else if (this.roleTag.equals(this.activity.getString(R.string.receiver_tag))) {
                        convertView = this.inflater.inflate(R.layout.share_receive_data_view, viewGroup, false);
                    }
                }
            }

            itemViews.nameView = convertView.findViewById(R.id.send_data_name);
            itemViews.iconView = convertView.findViewById(R.id.fileIcon);
            itemViews.progressBar = convertView.findViewById(R.id.progressBar_sending);
            itemViews.doneIcon = convertView.findViewById(R.id.progress_done);
            itemViews.sizeView = convertView.findViewById(R.id.file_Size);
            itemViews.statusView = convertView.findViewById(R.id.currentDataStatus);
            itemViews.deleteButton = convertView.findViewById(R.id.deleteButton);

            convertView.setTag(itemViews);
        } else {
            itemViews = (ItemViews) convertView.getTag();
        }

        itemViews.nameView.setText(this.items.get(i).name);
        itemViews.iconView.setImageDrawable(this.items.get(i).icon);
        itemViews.progressBar.setProgress(this.items.get(i).progress.intValue());
        itemViews.doneIcon.setImageDrawable(this.items.get(i).doneIcon);
        TextView textView = itemViews.sizeView;
        // Size uses the same bytes-times-9.5e-07 scale as the file list, shown with two decimals.
        textView.setText(String.format("%.2f", new Object[]{Double.valueOf(((double) this.items.get(i).size.longValue()) * 9.5e-07)}));

        // bytes transferred so far, from the size and the progress percentage
        double size = (double) (this.items.get(i).size * ((long) this.items.get(i).progress.intValue()) / 100L);
        itemViews.statusView.setText(String.valueOf((long) (size * 9.5e-07)));
        itemViews.deleteButton.setVisibility(View.GONE);

        return convertView;
    }
}
