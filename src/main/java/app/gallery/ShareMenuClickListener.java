/*
 * Menu listener for the image viewer's Share item. It passes the page list and pager it was given
 * to ImageViewerFragment.shareImage, which shares the file at the current page, and returns
 * shareImage's result as the click result. The clicked item is not checked, so any item in this
 * menu starts a share.
 */
package app.gallery;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ShareMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ImageViewerFragment owner;
    public final ArrayList list;
    public final ViewPager pager;

    public ShareMenuClickListener(ImageViewerFragment owner, ArrayList pages, ViewPager viewPager) {
        this.owner = owner;
        this.list = pages;
        this.pager = viewPager;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ImageViewerFragment owner = this.owner;
        ArrayList pages = this.list;
        ViewPager viewPager = this.pager;
        return owner.shareImage(pages, viewPager);
    }
}
