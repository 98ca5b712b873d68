/*
 * Adapts an array of device names to a BaseAdapter list, one text row per name. A row is inflated
 * only when convertView is null, and its DeviceViewHolder is stored in the view's tag so reused
 * rows skip findViewById.
 */
package fileshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnofen.file.manager.R;

public class ShareDeviceAdapter extends BaseAdapter {
   public LayoutInflater inflater;
   public String[] list;

   public ShareDeviceAdapter(Context context, String[] list) {
      this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.list = list;
   }

   @Override
   public int getCount() {
      // A null array throws here, so callers pass an empty array for no devices.
      return this.list.length;
   }

   @Override
   public Object getItem(int position) {
      // Returns the position itself, not the name; the name is found by indexing list.
      return position;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ShareDeviceAdapter.DeviceViewHolder holder;
      if(convertView == null) {
         holder = new ShareDeviceAdapter.DeviceViewHolder();
         convertView = this.inflater.inflate(R.layout.share_device_list_view, parent, false);
         holder.deviceName = convertView.findViewById(R.id.device_name);
         convertView.setTag(holder);
      } else {
         // The tag was set when this adapter inflated the row, so the cast holds for every view it
         // created.
         holder = (ShareDeviceAdapter.DeviceViewHolder)convertView.getTag();
      }

      TextView nameView = holder.deviceName;
      // position comes from the list view and stays below getCount, so the array index is in
      // range.
      String name = this.list[position];
      nameView.setText(name);
      return convertView;
   }

   public static class DeviceViewHolder {
      public TextView deviceName;
   }
}
