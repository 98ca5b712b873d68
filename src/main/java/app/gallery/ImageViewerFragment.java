/*
 * Full-screen pager over a list of images that opens at a chosen one. The caller sets images and
 * image before the view is created; if either is null, no pages are set up. Entries with a
 * non-null title are dropped, and the remaining pages back both the pager adapter and the title
 * label. The overflow menu shares the current page's file through ShareMenuClickListener and
 * shareImage.
 */
package app.gallery;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.file.manager.R;

import app.ads.AdManager;
import model.MediaItem;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageViewerFragment extends BaseFragment {

    public MediaItem image;
    public ArrayList<MediaItem> images;

    @Override
    public int getLayout() {
        return R.layout.fragment_image_view;
    }

    public static ImageViewerFragment newInstance() {

        Bundle args = new Bundle();

        ImageViewerFragment fragment = new ImageViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before loading the banner or building the pager when the inputs are missing.
        if (images == null || image == null) return;

        ArrayList<MediaItem> pages = new ArrayList<>();
        AdManager.getInstance().loadBanner(getActivity(), view.findViewById(R.id.al_banner));
        for (MediaItem item : images){
            // Only untitled entries become pages.
            if (item.title != null) continue;
            pages.add(item);
        }
        // The loop stops at the first page whose path equals the opened image's path; for example,
        // with paths a, b, c and image b it ends at 1.
        int defaultIndex = 0;
        for (MediaItem item : pages){
            if (item.file.getPath().equals(this.image.file.getPath())) break;
            defaultIndex++;
        }

        ViewPager viewPager = view.findViewById(R.id.view_pager);

        // Each page is a new ImagePageFragment given its MediaItem directly.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                ImagePageFragment fragment = new ImagePageFragment();
                fragment.setArguments(new Bundle());
                fragment.imageItem = pages.get(position);
                return fragment;
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        };
        viewPager.setAdapter(adapter);
        // false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(defaultIndex, false);


        TextView tvTitle = view.findViewById(R.id.tv_title);
        // The title starts at the opening page, and the listener below keeps it in step as pages
        // change.
        tvTitle.setText(pages.get(defaultIndex).file.getName());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                tvTitle.setText(pages.get(i).file.getName());
            }
        });

        // The page list and pager are passed along so sharing acts on whichever page is showing
        // when the menu is used.
        view.findViewById(R.id.bt_more).setOnClickListener(view1 -> showMoreMenu(view, pages, viewPager));
    }

    public void showMoreMenu(View view, ArrayList<MediaItem> pages, ViewPager viewPager){
        PopupMenu popupMenu = new PopupMenu(activity, view.findViewById(R.id.more_fix));
        Menu menu = popupMenu.getMenu();
        menu.add(1, 1, 1, "Share");
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new ShareMenuClickListener(this, pages, viewPager));
    }

    /**
     * Shares only the file at the pager's current index; the false it returns becomes the menu
     * click result.
     */
    public boolean shareImage(ArrayList<MediaItem> pages, ViewPager viewPager){
        ArrayList<File> list = new ArrayList<>();
        list.add(pages.get(viewPager.getCurrentItem()).file);
        FileUtils.shareFiles(list, activity);
        return false;
    }
}
