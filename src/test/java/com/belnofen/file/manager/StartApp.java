/*
 * Starts the app from cold with Device.startApp, then hands the activity it ends on to report.
 * report draws that activity's window into a bitmap and draws any dialog still showing on top of
 * it. It saves the bitmap as a PNG and prints the activity's class and every visible text to
 * standard output. spec and collectTexts exist only for report. spec sizes the dialog the way its
 * window would. collectTexts walks both view trees for their texts.
 */
package com.belnofen.file.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app as a phone's launcher would (App.onCreate, then the
 * launcher activity), answers the storage-permission dialog with Allow as the system's settings
 * screen would, follows the app to the screen it shows, and writes a screenshot of it to
 * target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        report(Device.startApp());
    }

    /**
     * The activity's window is drawn first. A showing dialog has a separate window, so drawing the
     * decor view leaves it out; report lays the dialog out itself and paints it over a dimmed
     * screen. Texts are gathered in the same order, screen first and then dialog. The condition is
     * checked a second time so the "(dialog)" heading appears only when a dialog was painted.
     */
    static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Settles state drawables such as ripples at their final state, so the picture shows no
        // half-played animation.
        root.jumpDrawablesToCurrentState();
        // Bitmap.createBitmap throws for a zero width or height, so the decor view must already be
        // laid out, as it is once the activity is shown.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // The most recently created dialog, or null when none was made. A dismissed one can still
        // be returned, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A dialog has a window of its own: drawn over the screen where the window puts it.
            View dialogRoot = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The preferred dialog width in pixels. Under this class's xhdpi qualifier the density
            // is 2, so 320dp gives 640 px, inside the screen's 360dp = 720 px.
            int preferred = (int) (320 * activity.getResources().getDisplayMetrics().density);
            // A wrap-content height is capped only by the screen, since the screen height is
            // passed as the preferred value too.
            dialogRoot.measure(spec(params.width, root.getWidth(), preferred), spec(params.height, root.getHeight(), root.getHeight()));
            dialogRoot.layout(0, 0, dialogRoot.getMeasuredWidth(), dialogRoot.getMeasuredHeight());
            // Dims the whole screen picture with translucent black before the dialog goes on top.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog. A 640 px wide dialog on a 720 px screen starts 40 px in from the
            // left; the height is centred the same way.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            // Restores the untranslated canvas, so later drawing is not shifted.
            canvas.restore();
        }
        File out = new File("target/screenshots/start.png");
        // Creates the folder relative to the working directory. mkdirs returns false when it
        // already exists, which is harmless here.
        out.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress throws. PNG is lossless, so the
        // quality argument 100 has no effect.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Activity shown: " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        if (dialog != null && dialog.isShowing()) {
            texts.append("\n  (dialog)");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("Texts on screen:" + texts);
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * A window's size as the window manager gives it: the screen's for MATCH_PARENT, else what its
     * content needs within the screen (a dialog's width within the preferred 320dp first).
     */
    static int spec(int size, int screen, int preferred) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        if (size > 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(Math.min(screen, preferred), View.MeasureSpec.AT_MOST);
    }

    /**
     * Depth-first walk that appends each non-empty TextView text on its own indented line. Buttons
     * are TextViews, so their labels are included.
     */
    static void collectTexts(View view, StringBuilder texts) {
        // A view that is hidden, or that getGlobalVisibleRect finds clipped wholly off screen, is
        // skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
