/*
 * Delayed start of the WhatsApp folder scan: if the fragment is still attached, runs MediaScanTask
 * on a new thread and registers a ReloadCallback so later deletions rescan.
 */
package app.clean;

import app.media.scan.MediaScanTask;
import ui.progress.FileUtils;

public class LoadRunnable implements Runnable {
  public final WhatsAppClearFragment fragment;

  @Override public final void run() {
    if (fragment.isAdded()) {
      new Thread(new MediaScanTask(new ScanResultCallback(fragment))).start();

      FileUtils.refreshCallback = new ReloadCallback(fragment);
    }
  }

  public LoadRunnable(WhatsAppClearFragment fragment) { this.fragment = fragment; }
}
