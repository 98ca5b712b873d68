/*
 * Opens the file named by the "filePath" extra read-only and hands its descriptor to a
 * PdfRenderer. A RecyclerView adapter renders each page into a bitmap as its row is bound. The
 * renderer passed to showPages is kept in a field that the adapter reads and onDestroy closes.
 * When the renderer rejects the file with a SecurityException, a dialog asks for a password.
 * loadWithPassword receives the same dialog, view and field that the OK listener is given, and
 * retries with that password.
 */
package com.belnofen.file.manager.activities.documents;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.IOException;

import pdfdialog.PdfDialogClickListener;

/**
 * Shows every page of the PDF in the "filePath" extra, one below the other in a scrolling list; a
 * page is rendered when it scrolls into view, so only the pages near the screen are held. A
 * password-protected file asks for its password first.
 */
public class PdfActivity extends AppCompatActivity {
    public static File currentFile;

    public File file;
    public PDFView pdfView;
    public RecyclerView pagesView;
    /**
     * Set by showPages and stays null when no file could be opened, which is why onDestroy checks
     * it before closing.
     */
    public PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        file = new File(getIntent().getStringExtra("filePath"));
        ((TextView) findViewById(R.id.tv_title)).setText(file.getName());
        pdfView = findViewById(R.id.pdf_view);
        pagesView = findViewById(R.id.rv_pages);
        try {
            showPages(new PdfRenderer(openFile()));
        } catch (SecurityException e) {
            // PdfRenderer refuses a password-protected file.
            showPasswordDialog();
        } catch (IOException e) {
            // No adapter is set on this path, so the list stays empty and only the message shows.
            Toast.makeText(this, R.string.pdf_open_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public ParcelFileDescriptor openFile() throws IOException {
        // Each call opens a new descriptor, so the password retry reads the file afresh.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    public void showPages(PdfRenderer renderer) {
        this.renderer = renderer;
        // Read once and captured by the adapter, so every page bitmap is as wide as the screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        pagesView.setLayoutManager(new LinearLayoutManager(this));
        pagesView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new ImageView(PdfActivity.this)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // PdfRenderer allows only one page open at a time, so the page is closed before
                // this method returns and the next bind can open another.
                PdfRenderer.Page page = renderer.openPage(position);
                // The height keeps the page's aspect ratio using integer division: for a
                // 1080-pixel screen and a 595 by 842 page, 1080 * 842 / 595 gives 1528.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // The renderer draws only the page content, so the bitmap is filled white first;
                // otherwise unpainted areas would stay transparent.
                bitmap.eraseColor(Color.WHITE);
                // With no clip and no transform, the page is scaled to fill the whole bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ((ImageView) holder.itemView).setImageBitmap(bitmap);
            }

            @Override
            public int getItemCount() {
                return renderer.getPageCount();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            renderer.close();
        }
    }

    public void showPasswordDialog() {
        Dialog dialog = new Dialog(this, R.style.Dialog80);
        dialog.setContentView(R.layout.dialog_pdf_password);
        EditText editText = dialog.findViewById(R.id.edt_password);
        dialog.findViewById(R.id.bt_ok).setOnClickListener(new PdfDialogClickListener(this, dialog, pdfView, editText));
        dialog.show();
    }

    public void loadWithPassword(Dialog dialog, PDFView pdfView, EditText editText) {
        // Opening with a password needs PdfRenderer's LoadParams (Android 15).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On older versions the error appears on the field and the dialog stays open.
            editText.setError(getString(R.string.pdf_password_unsupported));
            return;
        }
        try {
            LoadParams params = new LoadParams.Builder().setPassword(editText.getText().toString()).build();
            // showPages replaces both the adapter and the renderer field, and the dialog is
            // dismissed only once the renderer has opened.
            showPages(new PdfRenderer(openFile(), params));
            dialog.dismiss();
        } catch (SecurityException e) {
            // A wrong password raises the same SecurityException as the first attempt, and the
            // dialog stays up for another try.
            editText.setError(getString(R.string.pdf_wrong_password));
        } catch (IOException e) {
            // Any other read failure ends the attempt: the dialog closes and the list stays empty.
            dialog.dismiss();
            Toast.makeText(this, R.string.pdf_open_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
