/*
 * Replaces PdfRenderer and its Page in tests that list these classes as shadows. The constructor
 * reads the whole file as text. It then either refuses the file or stores a page count, which
 * getPageCount returns. openPage builds a real Page around the shadowed renderer. The page shadow
 * records its index and marks it into the rendered bitmap, so a test can tell which page landed
 * where.
 */
package com.belnofen.file.manager.activities.documents;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The platform's PdfRenderer, which Robolectric can't run: a file that is no PDF is refused with an
 * IOException, a protected one (with an /Encrypt entry) with a SecurityException unless it is
 * opened with its password; it has as many pages as the file has /Type /Page objects, A4-sized, and
 * each renders blank but for its index in the top left pixel (there is no PDF engine here).
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /** The password of the protected files. */
    public static String password = "secret";

    /**
     * The real renderer that Robolectric binds to this shadow. It is passed into each Page so the
     * platform's own Page class is built.
     */
    @RealObject
    private PdfRenderer renderer;
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // Delegates with null params, so a file that has /Encrypt is always refused through this
        // constructor.
        __constructor__(input, null);
    }

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input, LoadParams params) throws IOException {
        String text;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            // ISO-8859-1 maps every byte to exactly one char, so binary content survives and the
            // markers can be found by plain string search.
            text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        if (!text.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
        // The password is read from LoadParams and compared with the static password, which tests
        // may reassign.
        if (text.contains("/Encrypt") && (params == null || !password.equals(params.getPassword()))) {
            throw new SecurityException("password required or incorrect password");
        }
        // The \b stops "/Type /Pages" from matching. The limit -1 keeps a trailing empty piece, so
        // a match at the end still counts. Example: ViewersTest.pdf(3, "") has one /Pages and
        // three /Page objects, so the split gives 4 pieces and the count is 3.
        pageCount = text.split("/Type\\s*/Page\\b", -1).length - 1;
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Calls the Page constructor, which the page shadow handles by recording the index.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
        }

        @Implementation
        protected int getWidth() {
            // 595 by 842 points is the A4 size in PostScript points. Bitmaps that keep the aspect
            // ratio have a height-to-width ratio of about 1.415.
            return 595;
        }

        @Implementation
        protected int getHeight() {
            return 842;
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
            // Writes the index as a grey level into the top-left pixel: page 2 gives Color.rgb(2,
            // 2, 2). The clip, transform and mode arguments are ignored.
            destination.setPixel(0, 0, Color.rgb(index, index, index));
        }

        @Implementation
        protected void close() {
        }
    }
}
