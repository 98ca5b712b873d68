/*
 * A dialog in the app's dialog style that shows the progress layout. setMessage writes into that
 * layout's loading text view.
 */
package app.password.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belnofen.file.manager.R;

/**
 * Progress dialog
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.AdsDialog);
        setContentView(R.layout.dialog_progress);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_loading)).setText(message);
    }
}
