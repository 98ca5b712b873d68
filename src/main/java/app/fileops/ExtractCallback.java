/*
 * Shows extraction progress in a progress dialog. onStart sets its loading label and onProgress
 * rewrites its message with the percentage. onFinished shows a success or failure toast, notifies
 * the callback on success and closes the dialog.
 */
package app.fileops;

import android.app.Activity;
import android.widget.TextView;

import com.belnofen.file.manager.R;

import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import listener.ProgressListener;
import ui.progress.FileUtils;

public class ExtractCallback
implements ProgressListener {
    public final ProgressDialog progressDialog;
    public final Activity activity;
    public final ResultCallback callback;

    public ExtractCallback(ProgressDialog progressDialog, Activity activity, ResultCallback resultCallback) {
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.callback = resultCallback;
    }

    @Override
    public void onFinished(boolean success) {
        FileUtils.showToast(this.activity, success ? "Extracted" : "Fail");
        // On failure the callback is never called, but the dialog is still closed below.
        if (success) {
            this.callback.onResult(Boolean.TRUE);
        }
        this.progressDialog.dismiss();
    }

    @Override
    public void onProgress(int percent) {
        ProgressDialog progressDialog = this.progressDialog;
        // e.g. 40 gives "Extracting...(40/100)".
        progressDialog.setMessage("Extracting...(" + percent + "/100)");
    }

    @Override
    public void onStart() {
        ((TextView)this.progressDialog.findViewById(R.id.tv_loading)).setText("Extracting......");
    }
}
