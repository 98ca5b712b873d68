package adapters;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Sets a holder's duration text. It is posted to the main looper, so run happens on the UI thread.
 */
public class DurationUpdater implements Runnable {
    public final ImageListAdapter.ImageHolder holder;
    public final Long duration;

    public DurationUpdater(ImageListAdapter.ImageHolder holder, Long duration) {
        this.holder = holder;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The hours format applies only above one hour in milliseconds. Exactly 3600000 uses
        // "mm:ss".
        holder.durationText.setText(DurationFormatUtils.formatDuration(duration, duration > 3600000 ? "H:mm:ss" : "mm:ss", true));
    }
}
