/*
 * Refreshes the tile of the owning service on any broadcast it receives, by reaching the outer
 * service through its listener.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnofen.file.manager.ftp.gui.FsTileService;

public class TileReceiver extends BroadcastReceiver {

  /**
   * Must be an FsTileService.ServerListener, or onReceive throws ClassCastException.
   */
  public final ServerStateListener tileService;

  @Override public void onReceive(Context context, Intent intent) {
    ((FsTileService.ServerListener) tileService).outer.refreshTile();
  }

  public TileReceiver(ServerStateListener tileService) {
    this.tileService = tileService;
  }
}
