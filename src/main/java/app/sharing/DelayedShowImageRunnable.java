/*
 * Runs on the UI thread once image loading ends. It posts ShowImageRunnable to the main looper
 * after whatever remains of a 400 ms minimum, measured from the fragment's loadStartTime.
 */
package app.sharing;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class DelayedShowImageRunnable implements Runnable {
  public final ImageGridFragment fragment;
  public final ArrayList items;

  public DelayedShowImageRunnable(ImageGridFragment fragment, ArrayList items) {
    this.fragment = fragment;
    this.items = items;
  }

  @Override
  public final void run() {
    ImageGridFragment f = this.fragment;
    ArrayList data = this.items;

    // keep the loading indicator visible for at least 400 ms
    long elapsed = System.currentTimeMillis() - f.loadStartTime;
    // For example, a 150 ms load gives a 250 ms delay, while a 500 ms load gives -100, which is
    // clamped to 0 below.
    long delay = 400L - elapsed;
    if (delay <= 0) delay = 0;

    new Handler(Looper.getMainLooper()).postDelayed(
        new ShowImageRunnable(f, data), delay);
  }
}
