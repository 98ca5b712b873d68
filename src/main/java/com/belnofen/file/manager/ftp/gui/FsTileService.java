/*
 * Backs a quick-settings tile for the FTP server. While the tile is visible, a TileReceiver
 * wrapping a ServerListener is registered for FsService's broadcasts, and the tile state is read
 * from FsService.isRunning. A tap toggles the server through FsService's start and stop helpers.
 */
package com.belnofen.file.manager.ftp.gui;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.belnofen.file.manager.ftp.FsService;

import app.settings.ServerStateListener;
import app.settings.TileReceiver;

/**
 * Quick-settings tile that starts and stops the FTP server and shows whether it runs.
 */
public class FsTileService extends TileService {
    /**
     * Set only between onStartListening and onStopListening; null otherwise.
     */
    private TileReceiver receiver;

    /**
     * Holds the tile service so that TileReceiver, which gets this listener, has a reference back
     * to it.
     */
    public static class ServerListener implements ServerStateListener {
        public final FsTileService outer;

        public ServerListener(FsTileService outer) {
            this.outer = outer;
        }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        receiver = new TileReceiver(new ServerListener(this));
        FsService.registerReceiver(this, receiver);
        // The tile is refreshed right after registering because no broadcast may arrive to report
        // the server's current state.
        refreshTile();
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        // The null check keeps a stop without a matching start from unregistering something that
        // was never registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        // Start and stop both work asynchronously, so the tile is not refreshed here.
        if (FsService.isRunning()) {
            FsService.stop(this);
        } else {
            FsService.start(this);
        }
    }

    public void refreshTile() {
        Tile tile = getQsTile();
        // getQsTile returns null when the tile is not bound, and the refresh is then skipped.
        if (tile == null) return;
        tile.setState(FsService.isRunning() ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }
}
