/*
 * Shows a finished scan: it hides the loading view and fades the list out over 50 ms, and
 * FadeAndNotify then swaps in the files and fades the list back over 200 ms. It also sets the
 * empty-state view and animates the header and footer.
 */
package app.bigfile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.util.ArrayList;

import model.FileItem;
import helpers.StringUtils;

public class ShowResultsRunnable implements Runnable {
    public final BigFileFragment fragment;
    public final ArrayList<FileItem> files;

    public ShowResultsRunnable(BigFileFragment fragment, ArrayList<FileItem> files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void run() {
        // This runs after a delay, so the fragment may have been detached by then.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);

        RecyclerView rcv = fragment.recyclerView;
        rcv.animate()
                .alpha(0f)
                .setDuration(50)
                .withEndAction(new FadeAndNotify(fragment, new ListResultCallback(fragment, files), rcv, 200));

        // The empty-state view shows only when the scan found no files.
        boolean noFileExl = files.size() == 0;

        fragment.view.findViewById(R.id.no_file).setVisibility(noFileExl ? View.VISIBLE : View.GONE);

        StringUtils.animateTranslationY(fragment.headerView, 500, 100);
        StringUtils.animateTranslationY(fragment.footerView, 800, 185);
    }
}
