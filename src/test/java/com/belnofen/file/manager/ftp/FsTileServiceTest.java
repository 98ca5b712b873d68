/*
 * Drives FsTileService the way the system would: it is created, told to start listening, then
 * tapped twice. Between the taps the test checks the tile's state and that a socket can connect to
 * the FTP port. A free port is written to preferences before listening begins, and the service
 * start each tap asks for is run through ShareFragmentTest's helpers.
 */
package com.belnofen.file.manager.ftp;

import static org.junit.Assert.assertEquals;
import static share.ShareFragmentTest.startAskedService;
import static share.ShareFragmentTest.stopAskedService;
import static share.ShareFragmentTest.waitFor;

import android.preference.PreferenceManager;
import android.service.quicksettings.Tile;

import com.belnofen.file.manager.ftp.gui.FsTileService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.Socket;

import share.ShareFragmentTest;

/** The FTP server's quick-settings tile, as the system binds and taps it. */
@RunWith(RobolectricTestRunner.class)
public class FsTileServiceTest {
    @After
    public void stopALeftServer() {
        // Runs after every test, including one that fails between the two taps.
        new ShareFragmentTest().stopALeftServer();
    }

    @Test
    public void theTileStartsAndStopsTheServerAndShowsItsState() throws Exception {
        int port = ShareFragmentTest.freePort();
        FsTileService tile = Robolectric.buildService(FsTileService.class).create().get();
        // commit writes synchronously, so the port is in place before the tile reads anything.
        PreferenceManager.getDefaultSharedPreferences(tile).edit().putString("portNum", String.valueOf(port)).commit();
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        ServiceController<FsService> service = startAskedService();
        // The tile turns active only after the started service is running, so the test polls
        // rather than asserting at once.
        waitFor(() -> tile.getQsTile().getState() == Tile.STATE_ACTIVE);
        // Connecting throws if nothing listens there, so this shows the server took the port from
        // preferences.
        new Socket(InetAddress.getLoopbackAddress(), port).close();

        tile.onClick();
        stopAskedService(service);
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }
}
