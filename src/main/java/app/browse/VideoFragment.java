/*
 * Hosts a two-tab ViewPager, with FileListFragment on page 0 and AlbumFragment on page 1, along
 * with search, a banner and a popup menu. setupTabs builds the adapter and listeners and stores
 * each tab fragment it creates in a field. reloadAllVideos, reloadAlbums and
 * VideoMenuClickListener read those fields. Selecting the Album tab pops the back stack through a
 * SelectionFragment. The menu either starts selection on page 0 or runs setupTabs again.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import ui.explorer.BaseFragment;
import callback.ResultCallback;
import com.google.android.material.tabs.TabLayout;
import com.belnofen.file.manager.R;
import app.explorer.SearchFragment;
import app.explorer.SelectionFragment;
import helpers.StringUtils;

public class VideoFragment extends BaseFragment {

    public static final int NO_VALUE = 0;

    /**
     * Set in getItem when the adapter creates page 0; it stays null until then, which
     * reloadAllVideos checks for.
     */
    public FileListFragment allVideosFragment;
    /**
     * Set in getItem for page 1; reloadAlbums checks it for null and for isAdded.
     */
    public AlbumFragment albumFragment;

    public VideoFragment() {
        // Required empty public constructor
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_video;
    }

    @SuppressLint("NewApi")
    public void openSearch() {
        BaseFragment.addFadeIn(activity, SearchFragment.newInstance());
    }

    /**
     * Reads the inherited view field, not a parameter. VideoMenuClickListener calls it again for
     * Refresh, which replaces the adapter, the page listener and the more-button listener.
     */
    public final void setupTabs() {
        final ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The second argument, 1, is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the visible tab reaches the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    // default falls through to case 1, so any position other than 0 gets the Album
                    // title.
                    default:

                    case 1:
                        return "Album";

                    case 0:
                        return "  All Videos  ";
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {

                switch (position) {
                    // As with the titles, default falls through to the Album branch. Each call
                    // creates a new fragment and overwrites the matching field.
                    default:

                    case 1:
                        Bundle albumArguments = new Bundle();
                        AlbumFragment album = new AlbumFragment();
                        album.setArguments(albumArguments);
                        albumFragment = album;
                        return albumFragment;

                    case 0:
                        Bundle videoArguments = new Bundle();
                        FileListFragment videos = new FileListFragment();
                        videos.setArguments(videoArguments);
                        allVideosFragment = videos;
                        return allVideosFragment;
                }
            }
        });

        // Clearing first stops repeated setupTabs calls from piling up duplicate page listeners.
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
                // The callback casts its result to SelectionFragment and pops the back stack of
                // that fragment's activity.
                if (i == 1) {
                    // leave selection mode when the album tab is shown
                    BaseFragment.getFragment(activity, SelectionFragment.class, new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            ((SelectionFragment) result).activity.getSupportFragmentManager().popBackStack();
                        }
                    });
                }
            }
        });

        final TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        view.findViewById(R.id.bt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoFragment.this.showMoreMenu(viewPager);
            }
        });
    }

    /**
     * Anchors the menu at more_fix and adds item ids 1 (Select) and 2 (Refresh).
     * VideoMenuClickListener treats id 1 as select and any other id as refresh.
     */
    public void showMoreMenu(final ViewPager viewPager) {
        View view2 = view;
        PopupMenu popupMenu = new PopupMenu(this.activity, view2.findViewById(R.id.more_fix));
        StringUtils.addMenuItem(popupMenu, 1, 1, 1, "Select").add(2, 2, 2, "Refresh");

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new VideoMenuClickListener(this, viewPager));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTabs();

        view.findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

        FrameLayout adContainerView = view.findViewById(R.id.ad_banner);
        AdManager.getInstance().loadBanner(getActivity(), adContainerView);
    }

    /**
     * Reloads only when the tab fragment exists and is added, and does nothing otherwise; the
     * VideoTabs callbacks call it.
     */
    public void reloadAlbums() {
        if (albumFragment != null && albumFragment.isAdded()) {
            albumFragment.loadAlbums();
        }
    }

    /**
     * Uses the same guard as reloadAlbums, but calls loadFiles on the All Videos tab.
     */
    public void reloadAllVideos() {
        if (allVideosFragment != null && allVideosFragment.isAdded()) {
            allVideosFragment.loadFiles();
        }
    }


}
