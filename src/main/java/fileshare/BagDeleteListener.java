/*
 * Removes one row from the share bag when its cancel button is clicked, dropping the same index
 * from the adapter's four parallel lists so they stay aligned, then sets the empty view and
 * redraws.
 */
package fileshare;

import android.view.View;
import android.widget.RelativeLayout;

public class BagDeleteListener implements View.OnClickListener {
   public final ShareBagAdapter bag;
   public final int position;

   public BagDeleteListener(ShareBagAdapter bag, int position) {
      this.bag = bag;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      ShareBagAdapter adapter = this.bag;
      adapter.items.remove(this.position);
      int index = this.position;
      adapter.names.remove(index);
      adapter.sizes.remove(index);
      adapter.uris.remove(index);
      RelativeLayout layout;
      int visibility;
      // 8 is View.GONE and 0 is View.VISIBLE, so the empty view is hidden once the bag is empty
      // and shown otherwise.
      if(adapter.items.isEmpty()) {
         layout = adapter.emptyView;
         visibility = 8;
      } else {
         layout = adapter.emptyView;
         visibility = 0;
      }

      layout.setVisibility(visibility);
      adapter.notifyDataSetChanged();
   }
}
