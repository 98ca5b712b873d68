/*
 * Forwards a click to PdfActivity.loadWithPassword with the dialog, PDF view and text field
 * captured at construction, so a password dialog's button can start a password load.
 */
package pdfdialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.github.barteksc.pdfviewer.PDFView;
import com.belnofen.file.manager.activities.documents.PdfActivity;

public class PdfDialogClickListener implements View.OnClickListener {

    public final PdfActivity activity;
    public final Dialog dialog;
    public final PDFView pdfView;
    public final EditText editText;

    public PdfDialogClickListener(PdfActivity activity, Dialog dialog, PDFView pdfView, EditText editText){
        this.activity = activity;
        this.dialog = dialog;
        this.pdfView = pdfView;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        // Passes the EditText itself rather than its text, so the activity reads the entered value
        // at click time.
        activity.loadWithPassword(dialog, pdfView, editText);
    }
}
