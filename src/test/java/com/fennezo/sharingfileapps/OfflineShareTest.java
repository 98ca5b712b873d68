/*
 * Runs offline sharing between a sender screen and a receiver screen in one process, over real
 * sockets on the loopback address. openHome puts a free port and the loopback host into
 * preferences before Home opens, so the receiver listens there and the sender's device list offers
 * it. openReceiver goes through the location-permission request when the app asks for it. Media
 * rows and files are made first, then picked from the sender's tabs, sent, and compared byte for
 * byte with what lands in OneSharing/Offline. A raw socket also plays a sender that stops early.
 */
package com.fennezo.sharingfileapps;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static share.ShareFragmentTest.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.fennezo.sharingfileapps.activities.HomeActivity;
import com.fennezo.sharingfileapps.activities.ReceiverActivity2;
import com.fennezo.sharingfileapps.activities.SendSelectActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import share.ShareFragmentTest;
import transfer.FileTransfer;

/** Offline sharing from the home page's button: a sender and a receiver on this machine. */
@RunWith(RobolectricTestRunner.class)
public class OfflineShareTest {
    /**
     * The Home screen that openHome opens. openReceiver and receiverAddress read it, so each test
     * calls openHome first.
     */
    private HomeActivity home;

    @Test
    public void sendsFilesPickedFromEachTabToTheReceiverByteForByte() throws Exception {
        File storage = Device.storage();
        // Sizes differ per file, and bytes gives each size its own content, so a swapped file
        // would not compare equal.
        File image = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "pic.jpg", "DCIM/", bytes(3000));
        File video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "Movies/", bytes(50000));
        File song = media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "Music/", bytes(200000));
        File doc = write(new File(storage, "Documents/doc.txt"), "a document".getBytes(UTF_8));
        // Dropped from the bag before sending, so it must not arrive.
        File other = write(new File(storage, "other.txt"), "left out".getBytes(UTF_8));
        openHome();

        // With Wi-Fi off, Receive sends the user to the Wi-Fi settings screen instead of the
        // receiver.
        home.getSystemService(WifiManager.class).setWifiEnabled(false);
        home.findViewById(R.id.receive).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        home.getSystemService(WifiManager.class).setWifiEnabled(true);
        ReceiverActivity2 receiver = openReceiver();
        // The waiting text names the receiver's host and port from preferences.
        assertEquals(receiver.getString(R.string.share_waiting, receiverAddress()), text(receiver, R.id.receive_status));

        home.findViewById(R.id.send).performClick();
        SendSelectActivity sender = (SendSelectActivity) Device.follow(home);
        RecyclerView images = sender.findViewById(R.id.rcv);
        waitFor(() -> images.getChildCount() > 0);
        // Two taps on the image still leave it in the bag only once; the count of five below shows
        // this.
        tap(images, image.getName());
        tap(images, image.getName());
        showTab(sender, 1);
        RecyclerView videos = sender.findViewById(R.id.rcv);
        // The video tab loads its list later, so the test waits for the named row.
        waitFor(() -> find(videos, video.getName()) != null);
        tap(videos, video.getName());
        showTab(sender, 2);
        // The search bar filters the tab being shown, and each search gets half a second to apply.
        search(sender, "song");
        tap(sender.findViewById(R.id.listView), song.getName());
        showTab(sender, 3);
        search(sender, "other");
        tap(sender.findViewById(R.id.files_listView), other.getName());
        search(sender, "doc");
        // Searching "doc" shows the Documents folder, which has to be opened before doc.txt can be
        // tapped.
        tap(sender.findViewById(R.id.files_listView), "Documents");
        tap(sender.findViewById(R.id.files_listView), doc.getName());
        RecyclerView bag = sender.findViewById(R.id.bag_list);
        // The bag lists the newest pick first, so the order is the reverse of the taps.
        assertEquals(Arrays.asList(doc.getName(), other.getName(), song.getName(), video.getName(), image.getName()), sender.names);
        assertEquals(5, bag.getAdapter().getItemCount());
        ((ViewGroup) find(bag, other.getName()).getParent()).findViewById(R.id.delete_bag_item).performClick();
        Device.runFor(500);
        // Removing one entry keeps the order of the rest.
        assertEquals(Arrays.asList(doc.getName(), song.getName(), video.getName(), image.getName()), sender.names);
        assertNull(find(bag, other.getName()));

        sender.findViewById(R.id.send_button).performClick();
        Device.runFor(500);
        // Send shows a dialog of receivers, and its first row is the host:port from preferences.
        ListView devices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(receiverAddress(), ((TextView) devices.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        // Both sides count only the four files left in the bag.
        waitFor(() -> text(receiver, R.id.receive_status).equals(receiver.getString(R.string.share_received, 4)));
        waitFor(() -> text(sender, R.id.send_status).equals(sender.getString(R.string.share_sent, 4)));

        File offline = new File(storage, "OneSharing/Offline");
        for (File sent : new File[]{doc, song, video, image}) {
            assertArrayEquals(sent.getName(), Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(offline, sent.getName()).toPath()));
        }
        // Exactly four files arrive, so the removed one was not sent.
        assertEquals(4, offline.list().length);
        for (Activity screen : new Activity[]{sender, receiver}) {
            ListView rows = screen.findViewById(screen == sender ? R.id.send_progress_list : R.id.receive_list);
            assertEquals(4, rows.getChildCount());
            for (int i = 0; i < 4; i++) {
                // Every file's row on both screens ends at 100 percent.
                assertEquals(100, ((ProgressBar) rows.getChildAt(i).findViewById(R.id.progressBar_sending)).getProgress());
            }
        }
    }

    @Test
    public void theReceivedFilesListOpensAFile() throws Exception {
        byte[] content = "received earlier".getBytes(UTF_8);
        // A file already in the received folder is listed on Home.
        write(new File(Device.storage(), "OneSharing/Offline/note.txt"), content);
        openHome();

        tap(home.findViewById(R.id.list_view_offline), "note.txt");
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The view intent carries a content URI whose query gives the file's name and byte size.
        try (Cursor file = home.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("note.txt", file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(content.length, file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void clashingNamesAreNumberedACutOffFileIsDroppedAndATakenPortIsReported() throws Exception {
        File offline = new File(Device.storage(), "OneSharing/Offline");
        // A doc.txt is already in the received folder before anything is sent.
        write(new File(offline, "doc.txt"), "already here".getBytes(UTF_8));
        File doc = write(new File(Device.storage(), "doc.txt"), "sent".getBytes(UTF_8));
        openHome();
        ReceiverActivity2 receiver = openReceiver();
        // The callbacks are left empty because only the receiver's side is checked.
        FileTransfer.Listener ignore = new FileTransfer.Listener() {
            public void onFileStart(int index, File file, long size) {
            }

            public void onProgress(int index, int percent) {
            }

            public void onFileDone(int index, File file) {
            }
        };
        List<File> twice = Arrays.asList(doc, doc);
        // Sends the same file twice straight to the receiver's port, without going through the
        // sender screen.
        FileTransfer.send(InetAddress.getLoopbackAddress().getHostAddress(), receiver.port, twice, ignore);
        waitFor(() -> text(receiver, R.id.receive_status).equals(receiver.getString(R.string.share_received, 2)));
        assertEquals("already here", new String(Files.readAllBytes(new File(offline, "doc.txt").toPath()), UTF_8));
        // Each clash gets the next number in brackets before the extension. doc.txt is taken, so
        // the first copy becomes "doc (1).txt" and the next "doc (2).txt", and the old file keeps
        // its content.
        assertEquals("sent", new String(Files.readAllBytes(new File(offline, "doc (1).txt").toPath()), UTF_8));
        assertEquals("sent", new String(Files.readAllBytes(new File(offline, "doc (2).txt").toPath()), UTF_8));

        // A sender that says 1000 bytes and goes away after 10.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), receiver.port);
             DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
            // Written in this order: a file count of 1, the name as modified UTF-8, and the length
            // as a long. Then only 10 of the 1000 promised bytes are written before the socket
            // closes.
            out.writeInt(1);
            out.writeUTF("cut.bin");
            out.writeLong(1000);
            out.write(bytes(10));
        }
        // share_failed is formatted with an empty detail to get the fixed start of the failure
        // text, whatever detail follows it.
        waitFor(() -> text(receiver, R.id.receive_status).startsWith(receiver.getString(R.string.share_failed, "")));
        // The partly received file is not kept.
        assertFalse(new File(offline, "cut.bin").exists());

        // A second receiver on the port the first one holds.
        ReceiverActivity2 second = openReceiver();
        // Binding the port the first receiver holds fails, and the second screen says so.
        waitFor(() -> text(second, R.id.receive_status).startsWith(second.getString(R.string.share_failed, "")));
        // doc.txt, doc (1).txt and doc (2).txt, with nothing from the cut-off send.
        assertEquals(3, offline.list().length);
    }

    /** Home › Offline share, with free ports and this machine as the receiver in the settings. */
    private void openHome() throws IOException {
        Activity main = Device.startApp();
        // commit writes at once, so the values are there before Home reads them.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("share_port", String.valueOf(ShareFragmentTest.freePort()))
                .putString("receiver_host", InetAddress.getLoopbackAddress().getHostAddress()).commit();
        main.findViewById(R.id.shareOffline).performClick();
        home = (HomeActivity) Device.follow(main);
    }

    /** Receive, granting the location permission when the system asks for it. */
    private ReceiverActivity2 openReceiver() {
        home.findViewById(R.id.receive).performClick();
        // An intent with no component here is the permission request, not the receiver screen. It
        // is taken off the queue so that follow later gets the receiver.
        if (shadowOf(home).peekNextStartedActivity().getComponent() == null) {
            shadowOf(home).getNextStartedActivity();
            ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
            shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            // The grant is set first, then the result is delivered by hand, as after a user allows
            // it.
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        return (ReceiverActivity2) Device.follow(home);
    }

    private String receiverAddress() {
        return PreferenceManager.getDefaultSharedPreferences(home).getString("receiver_host", null) + ":"
                + PreferenceManager.getDefaultSharedPreferences(home).getString("share_port", null);
    }

    private static void showTab(SendSelectActivity sender, int position) {
        ((TabLayout) sender.findViewById(R.id.send_tabs)).getTabAt(position).select();
        Device.runFor(500);
    }

    private static void search(SendSelectActivity sender, String name) {
        ((TextView) sender.findViewById(R.id.File_ex_search_bar)).setText(name);
        Device.runFor(500);
    }

    /** A media file as a camera or a download saves it: a MediaStore row, then the file it names. */
    private static File media(Uri table, String name, String folder, byte[] content) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        android.content.ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        // The store gives the new row a path under the given folder; the content is written to
        // that path and the file returned.
        try (Cursor cursor = resolver.query(resolver.insert(table, values), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return write(new File(cursor.getString(0)), content);
        }
    }

    private static File write(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    private static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        // Each byte is i * 31 + size cut to 8 bits. For size 10 the first bytes are 10, 41, 72,
        // 103, then 134, which wraps to -122.
        for (int i = 0; i < size; i++) bytes[i] = (byte) (i * 31 + size);
        return bytes;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row that shows the text, as a finger on it would. */
    private static void tap(View list, String text) {
        // find returns the TextView itself; the click goes to its nearest clickable ancestor,
        // which is the row the list listens on.
        View view = find(list, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        Device.runFor(500);
    }

    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + v.getTop() + "-" + v.getBottom() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.getVisibility() != 0 ? " HIDDEN" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    private static View find(View view, String text) {
        // contentEquals compares with any CharSequence, styled or not, and only an exact text
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // Depth first, so the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
