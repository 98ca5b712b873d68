/*
 * A click handler for a confirmation dialog: on click it passes the list of files, the activity
 * and the result callback to FileUtils.deleteFilesNow, and then closes the dialog.
 */
package app.fileops;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

import callback.ResultCallback;
import ui.progress.FileUtils;

public class ConfirmActionListener
implements View.OnClickListener {
    public final Activity activity;
    public final ArrayList files;
    public final ResultCallback callback;
    public final Dialog dialog;

    public ConfirmActionListener(Activity activity, ArrayList arrayList, ResultCallback resultCallback, Dialog dialog) {
        this.activity = activity;
        this.files = arrayList;
        this.callback = resultCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        ArrayList arrayList = this.files;
        ResultCallback resultCallback = this.callback;
        Dialog dialog = this.dialog;
        // dismiss runs only after deleteFilesNow returns, so if that call throws, the dialog stays
        // open.
        FileUtils.deleteFilesNow(activity, arrayList, resultCallback);
        dialog.dismiss();
    }
}
