/*
 * Hosts image browsing as two tabs, all images (FileGridFragment) and albums (AlbumListFragment),
 * along with a banner, a search button and an overflow menu. setupViewPager builds a pager adapter
 * that creates each tab fragment on demand and stores it in allImagesFragment or albumFragment.
 * Menu actions and refresh callbacks reach the tabs through those fields, which stay null until
 * the pager asks for that page. The overflow menu goes through TabMenuClickListener, whose Refresh
 * item calls setupViewPager again.
 */
package app.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnofen.file.manager.R;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.explorer.SearchFragment;
import app.explorer.SelectionFragment;
import callback.ResultCallback;
import helpers.StringUtils;
import ui.explorer.BaseFragment;

public class ImageTabsFragment extends BaseFragment {
    public FileGridFragment allImagesFragment;
    public AlbumListFragment albumFragment;

    public static final int NO_VALUE = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Only obtains the shared ad manager; nothing is loaded here.
        AdManager2.getInstance();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_image;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The banner is requested each time the view is created.
        AdManager.getInstance().loadBanner(activity, view.findViewById(R.id.al_banner));
        setupViewPager();

        // Search opens only after the interstitial closes.
        view.findViewById(R.id.bt_search).setOnClickListener(view1 -> {
            AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    openSearch();
                }
            });
        });
    }

    public void setupViewPager(){
        ViewPager viewPager = view.findViewById(R.id.view_pager);

        // Adapter cho ViewPager
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                // Each call stores the newly created tab, so the field refers to the latest
                // instance the pager asked for.
                if (position == 0) {
                    allImagesFragment = new FileGridFragment();
                    return allImagesFragment;
                } else {
                    AlbumListFragment fragment = new AlbumListFragment();
                    fragment.setArguments(new Bundle());
                    albumFragment = fragment;
                    return albumFragment;
                }
            }

            @Override
            public int getCount() {
                // Exactly two pages, so any position other than 0 is the album tab.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "  All Images  " : "Album";
            }
        };

        // Gán adapter cho ViewPager
        viewPager.setAdapter(adapter);
        // Clearing first stops repeated setupViewPager calls from the Refresh menu item from
        // stacking duplicate listeners on the same pager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // On moving to the album tab, getFragment is asked for a SelectionFragment, and
                // its callback pops the activity's back stack to close the selection bar opened
                // for the all-images grid.
                if(i==1)
                    getFragment(activity, SelectionFragment.class, new ResultCallback() {
                        @Override
                        public void onResult(Object fragment) {
                            ((SelectionFragment) fragment).activity.getSupportFragmentManager().popBackStack();
                        }
                    });
            }
        });

        // Gán TabLayout với ViewPager
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Tab labels come from getPageTitle above.
        tabLayout.setupWithViewPager(viewPager);

        // The click listener is set again on every setup and replaces the previous one.
        view.findViewById(R.id.bt_more).setOnClickListener(view1 -> {
            showMoreMenu(viewPager);
        });
    }

    public void showMoreMenu(ViewPager viewPager){
        PopupMenu menu = new PopupMenu(activity, view.findViewById(R.id.more_fix));

        // Item ids 1 and 2 are what TabMenuClickListener checks: id 1 starts selection and any
        // other id rebuilds the pager.
        StringUtils.addMenuItem(menu, 1, 1, 1, "Select")
                .add(2, 2, 2, "Refresh");
        menu.show();
        menu.setOnMenuItemClickListener(new TabMenuClickListener(this, viewPager));

    }

    public void openSearch(){
        BaseFragment.addFadeIn(activity, SearchFragment.newInstance());
    }

    /**
     * albumFragment is null until the pager has created the album page, and a detached instance is
     * skipped.
     */
    public void refreshAlbums(){
        if (albumFragment != null && albumFragment.isAdded()){
            albumFragment.loadFolders();
        }
    }
}
