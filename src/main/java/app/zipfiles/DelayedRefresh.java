/*
 * Applies a finished scan on the main thread after ZipFragment's minimum loading delay. It hides
 * the progress view, fades the list out with AnimateEndAction and ListLoadedCallback chained to
 * the end of the fade, shows the empty label when there are no files, and animates the header and
 * footer.
 */
package app.zipfiles;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.util.ArrayList;

import helpers.StringUtils;

public class DelayedRefresh implements Runnable {
    public final ZipFragment fragment;
    public final ArrayList files;




    public DelayedRefresh(ZipFragment fragment, ArrayList files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public final void run() {
        // The fragment may have been detached during the scan or the delay; in that case nothing
        // is done.
        if (this.fragment.isAdded()) {
            this.fragment.progressView.setVisibility(View.GONE);
            RecyclerView recycler = this.fragment.recyclerView;
            ListLoadedCallback callback = new ListLoadedCallback(this.fragment, this.files);
            // Fade the list out, then swap in the new items and fade it back in
            recycler.animate().alpha(0.0F).setDuration(50).withEndAction(new AnimateEndAction(this.fragment, callback, recycler, 200));
            // With 0 files emptyFlag is 0 and the no_file view becomes visible; otherwise it is
            // hidden.
            int emptyFlag = files.size() == 0 ? 0 : 8;
            this.fragment.view.findViewById(R.id.no_file).setVisibility(emptyFlag == 0 ? View.VISIBLE : View.GONE);
            StringUtils.animateTranslationY(this.fragment.headerView, 500, 100);
            StringUtils.animateTranslationY(this.fragment.footerView, 800, 185);
        }
    }
}
