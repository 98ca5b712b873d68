/*
 * Tests the home page of MainActivity. These cover the storage ring and storage rows, the category
 * tiles with their sizes and screens, and the buttons that open other screens or activities. They
 * also cover the bin card, the usage-access request before the junk cleaner, the first-run hint
 * and the banner slot. Each test must set main, usually through Shell.start, before calling the
 * helpers. The helpers home, row and tileSize find views inside main.homeFragment.view. Storage,
 * media index and preferences are prepared before the start so that the home page reads them as it
 * loads.
 */
package com.belnofen.file.manager.fragments;

import static com.belnofen.file.manager.Shell.screen;
import static com.belnofen.file.manager.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.Shell;
import com.belnofen.file.manager.activities.MainActivity;
import com.clener.JunkFileActivity;
import com.fennezo.sharingfileapps.activities.HomeActivity;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.audio.AudioFragment;
import app.explorer.FileExplorerFragment;
import app.explorer.SearchFragment;
import app.favorite.FavoriteFragment;
import app.browse.VideoFragment;
import app.gallery.ImageTabsFragment;
import app.installed.ui.ApkListFragment;
import app.settings2.SettingsFragment;
import app.storage.StorageHomeFragment;
import app.trash.TrashFragment;
import app.zipfiles.ZipFragment;
import documents.DocumentFragment;
import secret.SecretFragment;
import share.ShareFragment;
import ui.explorer.HomeRecentFragment;
import ui.progress.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeExplorerFragmentTest {
    private MainActivity main;

    /**
     * main must be set first, otherwise this throws a NullPointerException.
     */
    private View home(int id) {
        return main.homeFragment.view.findViewById(id);
    }

    private View row(int listId, int position) {
        RecyclerView list = (RecyclerView) home(listId);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so only
        // rows already laid out can be read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String tileSize(int position) {
        return ((TextView) row(R.id.rcv_home_category, position).findViewById(R.id.tv_byte)).getText().toString();
    }

    @Test
    public void theStorageRingShowsTheUsedShareOfTheVolume() {
        main = Shell.start();

        // The volume seen here has 48 GB used of 64 GB, which gives the 48 / 64 = 0.75 share
        // below.
        assertEquals("48 GB", ((TextView) home(R.id.storage_info)).getText().toString());
        // The leading spaces and bar are part of the text, which is placed next to the used size.
        assertEquals("   |  64 GB", ((TextView) home(R.id.total_storage)).getText().toString());
        CircularProgressBar ring = (CircularProgressBar) home(R.id.circularProgressBar);
        // The progress is divided by its maximum, so the check holds whatever scale the ring uses.
        assertEquals(0.75f, ring.getProgress() / ring.getProgressMax(), 0.001f);
    }

    @Test
    public void theCategoryTilesShowTheSizeOfTheirFiles() {
        File root = Device.storage();
        // Files added through the media index are listed under its categories. Files made only
        // with Shell.file exist on disk but are not in the index.
        Shell.MediaIndex media = Shell.MediaIndex.install();
        media.add("images", Shell.folder(Environment.DIRECTORY_DCIM), "photo.jpg", 6 * 1024);
        media.add("video", Shell.folder(Environment.DIRECTORY_MOVIES), "clip.mp4", 7 * 1024);
        media.add("audio", Shell.folder(Environment.DIRECTORY_MUSIC), "song.mp3", 9 * 1024);
        media.add("file", Shell.folder(Environment.DIRECTORY_DOWNLOADS), "game.apk", 11 * 1024);
        Shell.file(Shell.folder(Environment.DIRECTORY_DOWNLOADS), "notes.bin", 2 * 1024);
        Shell.file(new File(root, "Backup"), "photos.zip", 3 * 1024);
        Shell.file(new File(root, "Work"), "report.pdf", 5 * 1024);
        FileUtils.addFavorites(new ArrayList<>(Arrays.asList(Shell.folder(Environment.DIRECTORY_MUSIC))));

        main = Shell.start();

        // The Document tile counts documents only, not the archives too.
        String[] expected = {"13 KB", "6 KB", "7 KB", "9 KB", "5 KB", "3 KB", "11 KB", "9 KB"};
        // Tiles 4, 5 and 7 fill in last, so the test waits on them before reading all eight.
        waitFor(() -> !tileSize(4).isEmpty() && !tileSize(5).isEmpty() && !tileSize(7).isEmpty());
        for (int i = 0; i < expected.length; i++) assertEquals("tile " + i, expected[i], tileSize(i));
    }

    @Test
    public void eachTileOpensItsScreen() {
        main = Shell.start();
        Class<?>[] screens = {FileExplorerFragment.class, ImageTabsFragment.class, VideoFragment.class, AudioFragment.class,
                DocumentFragment.class, ZipFragment.class, ApkListFragment.class, FavoriteFragment.class};

        for (int i = 0; i < screens.length; i++) {
            row(R.id.rcv_home_category, i).performClick();
            // screens[i] follows the tile order, so tile i must open that fragment type.
            Fragment screen = screen(main, screens[i].asSubclass(Fragment.class));
            // The first tile opens the explorer at the Downloads folder, passed as the "path"
            // argument.
            if (i == 0) assertEquals(Shell.folder(Environment.DIRECTORY_DOWNLOADS).getPath(), screen.getArguments().getString("path"));
            // The screen is popped and the back stack allowed to empty, so the next tile is
            // clicked on the home page and the next check cannot find the previous screen.
            main.getSupportFragmentManager().popBackStack();
            waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        }
    }

    @Test
    public void aStorageRowShowsItsUseAndOpensTheExplorerAtItsRoot() {
        main = Shell.start();
        View row = row(R.id.rcv_list_storage, 0);

        assertEquals("Internal storage", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The same 48 of 64 GB as the ring, shown as sizes and as 75%.
        assertEquals("48 GB / 64 GB", ((TextView) row.findViewById(R.id.tv_space)).getText().toString());
        assertEquals("75%", ((TextView) row.findViewById(R.id.tv_present)).getText().toString());
        row.performClick();
        Fragment explorer = screen(main, FileExplorerFragment.class);
        // The explorer opens at the storage root, marked by root_path and is_root.
        assertEquals(Environment.getExternalStorageDirectory().getPath(), explorer.getArguments().getString("root_path"));
        assertTrue(explorer.getArguments().getBoolean("is_root"));
    }

    @Test
    public void searchOpensTheSearchScreen() {
        main = Shell.start();
        home(R.id.bt_search).performClick();
        screen(main, SearchFragment.class);
    }

    @Test
    public void theStorageCardOpensTheStorageAnalysis() {
        main = Shell.start();
        home(R.id.exploerStorage).performClick();
        screen(main, StorageHomeFragment.class);
    }

    @Test
    public void aLongPressOnTheTitleOpensTheSecretVault() {
        main = Shell.start();
        home(R.id.collapsing_toolbar).performLongClick();
        screen(main, SecretFragment.class);
    }

    @Test
    public void bothFtpButtonsOpenTheFtpShare() {
        main = Shell.start();
        home(R.id.flotingActionButton).performClick();
        screen(main, ShareFragment.class);
        // The first share screen is closed before the second button is tried, so the second check
        // cannot pass on the screen the first button left behind.
        main.getSupportFragmentManager().popBackStack();
        waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);

        home(R.id.shareFtp).performClick();
        screen(main, ShareFragment.class);
    }

    @Test
    public void offlineShareStartsTheSharingApp() {
        main = Shell.start();
        home(R.id.shareOffline).performClick();
        // The sharing app starts a little later. peek waits for it without consuming it, and get
        // then takes it for the check.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivacyLinkOpensThePolicyOfTheRemoteConfig() {
        // What a successful remote-config fetch stores.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdsConfig", 0).edit()
                .putString("PrivacyPolicy", "https://example.com/privacy").commit();
        main = Shell.start();
        home(R.id.menu).performClick();
        Shell.pick(R.id.menu_setting);
        screen(main, SettingsFragment.class).getView().findViewById(R.id.tv_privacy_policy).performClick();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/privacy", page.getDataString());
    }

    @Test
    public void theBinCardShowsTheTrashSizeAndOpensTheBin() {
        Device.storage();
        Shell.file(Shell.folder(Environment.DIRECTORY_DOWNLOADS), "old.log", 4 * 1024);
        main = Shell.start();
        // The bin is empty at start.
        assertEquals("0 B", ((TextView) home(R.id.tv_space1)).getText().toString());

        // The file goes to the bin from the Recent page, then the Bin opens and closes.
        HomeRecentFragment recent = Shell.page(main, R.id.recent, HomeRecentFragment.class);
        RecyclerView list = recent.view.findViewById(R.id.rcv_home_recent_file);
        // The recent page lists just the one file made above.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Shell.pick(4);
        Shell.dialog().findViewById(R.id.bt_move_to_trash).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        Shell.page(main, R.id.home, HomeExplorerFragment.class);
        home(R.id.item_click).performClick();
        screen(main, TrashFragment.class);
        main.getSupportFragmentManager().popBackStack();

        // After the bin closes, the card shows the 4 * 1024 = 4096 bytes moved there as "4 KB".
        waitFor(() -> ((TextView) home(R.id.tv_space1)).getText().toString().equals("4 KB"));
        assertEquals("Bin", ((TextView) home(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theJunkCleanerAsksForUsageAccessFirst() {
        main = Shell.start();
        AppOpsManager appOps = main.getSystemService(AppOpsManager.class);
        // MODE_DEFAULT means usage access has not been granted, so the clean-up button asks first.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_DEFAULT);
        home(R.id.clean_up).performClick();
        Dialog ask = Shell.dialog();
        ask.findViewById(R.id.bt_allow).performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        // Allow opens the usage-access settings and dismisses the dialog.
        assertFalse(ask.isShowing());

        // Once access is allowed, clean-up goes straight to JunkFileActivity without asking.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        home(R.id.clean_up).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(JunkFileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstRunHintShowsUntilOkIsPressed() {
        ActivityController<MainActivity> app = Shell.startControlled();
        main = app.get();
        // On a first run, the hint dialog is showing as soon as the app starts.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        app.pause().resume();
        Device.runFor(3500);
        Dialog again = ShadowDialog.getLatestDialog();
        // A pause, a resume and 3.5 seconds create no second hint; the same dialog is still the
        // latest and still showing.
        assertSame(hint, again);
        assertTrue(again.isShowing());

        View ok = again.findViewById(R.id.btnOk);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertFalse(again.isShowing());
        // OK stores false under ISFRISTTIME in the "rural" preferences. The default of true in the
        // read means a missing key would fail this check.
        assertFalse(main.getSharedPreferences("rural", 0).getBoolean("ISFRISTTIME", true));
        app.pause().resume();
        Device.runFor(3500);
        // After OK, another pause and resume shows no new hint, so the dismissed dialog stays the
        // latest.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theBannerSlotRequestsABannerAndIsHiddenWhenNoneFills() {
        main = Shell.start();
        Device.runFor(1000);
        ViewGroup slot = (ViewGroup) home(R.id.ad_banner);
        // A banner view is placed in the slot. No ad fills in the test, so the slot is hidden.
        assertTrue(slot.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, slot.getVisibility());
    }
}
