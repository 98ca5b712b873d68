/*
 * Covers the splash screen's storage-permission flow. Each test first prepares storage with
 * Device.storage and launches the splash screen with Device.launch. Cancel on the permission
 * dialog ends the flow. Allow goes to the all-files-access settings screen and back through an
 * activity result. With access already granted, no dialog appears. Device.follow then walks from
 * the splash screen to whatever activity it starts next.
 */
package com.belnofen.file.manager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void cancelOnThePermissionDialogSaysWhyAndCloses() {
        Device.storage();
        Activity splash = Device.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.bt_cancel).performClick();

        // Cancel gives the reason in a toast and finishes the splash screen, taking the dialog
        // with it.
        assertEquals("Allow permission for storage access!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void allowOpensAllFilesAccessThenGoesOnToMainWhenTheRemoteConfigFetchFails() {
        Device.storage();
        Activity splash = Device.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_allow).performClick();

        // Allow starts the settings screen for a result, scoped to this app by the package: data
        // URI.
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:com.belnofen.file.manager", settings.getDataString());
        // Access is granted as the settings screen would grant it, and then the RESULT_OK it
        // returns is delivered.
        Device.grantAllFilesAccess();
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);

        assertTrue(Device.follow(splash) instanceof MainActivity);
        // The fetch failed: nothing was copied into the ads config.
        assertFalse(splash.getSharedPreferences("AdsConfig", 0).contains("AdsType"));
    }

    @Test
    public void aSettingsScreenLeftWithoutGrantingClosesTheSplash() {
        Device.storage();
        Activity splash = Device.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_allow).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;

        // Coming back cancelled and without access finishes the splash screen.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);

        assertTrue(splash.isFinishing());
        assertEquals(settings, shadowOf(splash).getNextStartedActivity());
        // The settings request is the only activity ever started, so the splash screen went on to
        // no other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineWithAccessGoesStraightOnToMain() {
        Device.storage();
        Device.grantAllFilesAccess();
        Device.offline();

        Activity splash = Device.launch();

        // With access already granted, the permission dialog is never created, so no dialog exists
        // at all.
        assertNull(ShadowDialog.getLatestDialog());
        Activity main = Device.follow(splash);
        assertTrue(main instanceof MainActivity);
        assertNotNull(main.findViewById(R.id.pager_home));
    }
}
