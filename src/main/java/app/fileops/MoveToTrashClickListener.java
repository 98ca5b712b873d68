/*
 * Click listener that confirms a move to the trash: it shows a progress dialog and starts
 * TrashFilesTask on a new thread for the given files.
 */
package app.fileops;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.password.ui.ProgressDialog;
import com.belnofen.file.manager.R;
import callback.ResultCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MoveToTrashClickListener implements View.OnClickListener{

  public final Activity activity;
  public final ArrayList files;
  public final ResultCallback onDone;
  public final Dialog dialog;

  public MoveToTrashClickListener(Activity activity, ArrayList arrayList, ResultCallback callback, Dialog dialog) {
    this.activity = activity;
    this.files = arrayList;
    this.onDone = callback;
    this.dialog = dialog;
  }

  @Override
public final void onClick(View view) {
    Activity activity = this.activity;
    ArrayList files = this.files;
    ResultCallback onDone = this.onDone;
    Dialog dialog = this.dialog;
    ProgressDialog progressDialog = new ProgressDialog(activity);
    ((TextView) progressDialog.findViewById(R.id.tv_loading)).setText("Moving to the trash...");
    // The progress dialog cannot be cancelled, so it stays up until the completion task dismisses
    // it.
    progressDialog.setCancelable(false);
    progressDialog.show();
    // A fresh counter starting at 0 is shared with the background task, which adds one per item
    // moved and later reports the total.
    new Thread(new TrashFilesTask(files, new AtomicInteger(), activity, onDone, progressDialog)).start();
    // The confirm dialog closes at once; progress is shown by the progress dialog instead.
    dialog.dismiss();
  }
}
