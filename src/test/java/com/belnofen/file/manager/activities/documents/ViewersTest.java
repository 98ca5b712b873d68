/*
 * Each test writes a file into the Documents folder, opens it by walking from the home list, and
 * checks the viewer it reaches. PDFs, text and office files are opened through started activities,
 * images through an in-app fragment, and video through a player activity. PDFs are rendered
 * through ShadowPdfRenderer, listed in @Config, so the page sizes, colours and accepted password
 * checked here are the ones that shadow produces. The main field holds the activity started before
 * each test.
 */
package com.belnofen.file.manager.activities.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.activities.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.gallery.ImageViewerFragment;
import app.gallery.Media;
import device.s.docreader.office.officereader.AppActivity;

/** Files opened from a folder, each in the viewer FileUtils.openFile gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Media.TALL, shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class ViewersTest {
    private MainActivity main;

    @Before
    public void startTheApp() {
        main = Media.startApp();
    }

    /** Home › Internal storage › Documents, then a tap on the file. */
    private Intent open(String name, String content) {
        // ISO_8859_1 maps each char to one byte, so the content is written byte for byte and
        // binary PNG data survives the String round trip.
        Media.file("Documents/" + name, content.getBytes(StandardCharsets.ISO_8859_1), System.currentTimeMillis());
        // Each step waits so the list is loaded before the next row is looked up.
        Media.row(main.findViewById(R.id.rcv_list_storage), "Internal storage").findViewById(R.id.item_click).performClick();
        Device.runFor(1000);
        Media.row(main.findViewById(R.id.main), "Documents").performClick();
        Device.runFor(1000);
        Media.row(main.findViewById(R.id.main), name).performClick();
        Device.runFor(1000);
        // Null when the file opened inside MainActivity rather than in another activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** A long PDF: the pages on screen are rendered, in order, and the last one when scrolled to. */
    @Test
    public void aPdfShowsAllItsPagesInOrder() {
        Activity pdf = Robolectric.buildActivity(PdfActivity.class, open("guide.pdf", pdf(100, ""))).setup().get();
        assertEquals("guide.pdf", ((TextView) pdf.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView pages = pdf.findViewById(R.id.rv_pages);
        assertEquals(100, pages.getAdapter().getItemCount());
        // Fewer than ten rows exist, so pages are rendered as they come into view rather than all
        // at once.
        assertTrue(pages.getChildCount() < 10);
        for (int i = 0; i < pages.getChildCount(); i++) {
            Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(i)).getDrawable()).getBitmap();
            // The bitmap's height over width must match the 842 / 595 ratio, since PdfActivity
            // scales by page height over width.
            assertEquals(842f / 595, (float) page.getHeight() / page.getWidth(), 0.01);
            // With the list at the top, child i shows page i, and the test expects that page's
            // top-left pixel to be grey level i.
            assertEquals(Color.rgb(i, i, i), page.getPixel(0, 0));
        }
        pages.scrollToPosition(99);
        // Lets the layout pass run so that row 99 is bound and rendered.
        Device.runFor(100);
        ImageView last = (ImageView) pages.getLayoutManager().findViewByPosition(99);
        assertEquals(Color.rgb(99, 99, 99), ((BitmapDrawable) last.getDrawable()).getBitmap().getPixel(0, 0));
    }

    /** A PDF of this many pages, with this added to its trailer. */
    private static String pdf(int pages, String trailer) {
        // Object 1 is the page tree holding the count, and pages follow as objects 2, 3 and so on;
        // pdf(2, "") gives objects 1 to 3.
        StringBuilder text = new StringBuilder("%PDF-1.7\n1 0 obj << /Type /Pages /Count " + pages + " >> endobj\n");
        for (int i = 0; i < pages; i++) text.append(i + 2).append(" 0 obj << /Type /Page /Parent 1 0 R >> endobj\n");
        return text.append("trailer << ").append(trailer).append(" >>\n%%EOF\n").toString();
    }

    @Test
    public void aProtectedPdfAsksForItsPassword() {
        // An /Encrypt entry in the trailer marks the file as encrypted, so opening it must bring
        // up the password dialog.
        Activity pdf = Robolectric.buildActivity(PdfActivity.class, open("bank.pdf", pdf(2, "/Encrypt 5 0 R"))).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText password = dialog.findViewById(R.id.edt_password);

        password.setText("guess");
        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals("Wrong password", password.getError().toString());
        // A wrong password leaves the dialog open with an error on the field.
        assertTrue(dialog.isShowing());

        password.setText("secret");
        dialog.findViewById(R.id.bt_ok).performClick();
        // The right password closes the dialog, and both pages are listed.
        assertFalse(dialog.isShowing());
        assertEquals(2, ((RecyclerView) pdf.findViewById(R.id.rv_pages)).getAdapter().getItemCount());
    }

    @Test
    public void aTextFileShowsItsText() {
        Activity txt = Robolectric.buildActivity(TxtActivity.class, open("notes.txt", "Buy milk\nCall Ana\n")).setup().get();
        assertEquals("notes.txt", ((TextView) txt.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Buy milk\nCall Ana\n", ((TextView) txt.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void imagesAndVideosOpenInTheMediaViewers() {
        // Written before open() so clip.mp4 is already in the Documents listing when it is shown.
        Media.file("Documents/clip.mp4", new byte[64], System.currentTimeMillis());
        // An image opens in-app, so no activity is started and open() returns null.
        assertEquals(null, open("photo.png", new String(Media.PNG, StandardCharsets.ISO_8859_1)));
        ImageViewerFragment viewer = Media.screen(main, ImageViewerFragment.class);
        assertEquals("photo.png", ((TextView) viewer.view.findViewById(R.id.tv_title)).getText().toString());

        // Back returns to the Documents listing, where the video row is tapped.
        main.onBackPressed();
        Device.runFor(1000);
        Media.row(main.findViewById(R.id.main), "clip.mp4").performClick();
        Device.runFor(1000);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("path").endsWith("/Documents/clip.mp4"));
    }

    @Test
    public void anOfficeDocumentOpensInTheReaderChosenFromTheChooser() {
        Intent chooser = open("report.docx", "PK");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<ResolveInfo> targets = main.getPackageManager().queryIntentActivities(view, 0);
        // Only the app's own reader resolves the wrapped view intent.
        assertEquals(1, targets.size());
        assertEquals(AppActivity.class.getName(), targets.get(0).activityInfo.name);

        Activity reader = Robolectric.buildActivity(AppActivity.class, view).setup().get();
        // The reader must show the file name somewhere in its window.
        assertNotNull(Media.text(reader.getWindow().getDecorView(), "report.docx"));
    }
}
