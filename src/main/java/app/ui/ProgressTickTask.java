/*
 * Advances the splash progress bar by one every 10 ms by reposting itself on the given handler,
 * until the bar reaches 500 or the activity is destroyed.
 */
package app.ui;

import android.os.Handler;
import android.widget.ProgressBar;

import com.belnofen.file.manager.activities.SplashActivity;

public class ProgressTickTask implements Runnable {

    public final SplashActivity activity;
    public final ProgressBar progressBar;
    public final Handler handler;

    public ProgressTickTask(SplashActivity activity, ProgressBar bar, Handler handler) {
        this.activity = activity;
        this.progressBar = bar;
        this.handler = handler;
    }

    @Override
    public void run() {
        // If any check fails, nothing is reposted and the loop stops; from 0, reaching 500 takes
        // 500 ticks, so at least 5 seconds.
        if (!activity.isDestroyed() && progressBar != null && progressBar.getProgress() < 500) {
            progressBar.setProgress(progressBar.getProgress() + 1);
            handler.postDelayed(this, 10L);
        }
    }
}
