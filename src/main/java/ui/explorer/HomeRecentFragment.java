/*
 * Shows the home screen's recent-files list. Once the view exists, it styles the collapsing
 * toolbar and wires the menu and search buttons to listener objects that are given this fragment.
 * It then attaches an adapter that starts with an empty list. Loading is handed to a
 * LoadRecentFilesTask on a new background thread, which is also given this fragment and so can
 * reach its public adapter, progressBar and items fields.
 */
package ui.explorer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belnofen.file.manager.R;

import java.util.ArrayList;
import java.util.Objects;

import adapters.RecentFileAdapter;
import app.ads.AdManager2;
import model.FileItem;

@SuppressLint("all")
public class HomeRecentFragment extends BaseFragment {
    public static final int NO_VALUE = 0;

    public RecentFileAdapter adapter;
    public ProgressBar progressBar;
    public ArrayList<FileItem> items;

    @Override
    public void onResume() {
        super.onResume();
        AdManager2 adManager = AdManager2.getInstance();
        // Throws NullPointerException on every resume if the AdManager2 singleton is not
        // available.
        Objects.requireNonNull(adManager);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home_recent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pb_load);

        final CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        //Toolbar
        this.view.findViewById(R.id.menu).setOnClickListener(new MoreMenuClickListener(this));
        this.view.findViewById(R.id.bt_search).setOnClickListener(new OpenFadeFragmentClickListener(this));


        //Recycler View
        RecyclerView rcv = this.view.findViewById(R.id.rcv_home_recent_file);
        rcv.setSelected(false);
        rcv.setNestedScrollingEnabled(false);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with a fresh empty list, and the assignment also stores it in the
        // public adapter field so code holding this fragment can reach it later.
        rcv.setAdapter(adapter = new RecentFilesAdapter(this, getActivity(), new ArrayList<FileItem>(), false));

        //Display Recent Files
        Thread thread = new Thread(new LoadRecentFilesTask(this));
        // The thread starts only after progressBar and adapter have been assigned, so both fields
        // are set before the task begins.
        thread.start();
    }

}
