/*
 * Text watcher for the new file dialog that checks each name against the target directory and
 * shows a message, dimming and disabling the create action when the name cannot be used.
 */
package app.fileops;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import listeners.TextInputListener;
import ui.progress.FileUtils;

public class NewFileNameWatcher extends TextInputListener {

  public final TextView statusView;
  public final View actionView;
  public final String directory;

  public NewFileNameWatcher(TextView textView, View view, String str) {
    this.statusView = textView;
    this.actionView = view;
    this.directory = str;
  }

  @Override
  public void validate(String text) {
    String str = text;
    // An empty name is rejected before checkFileName is called.
    if (TextUtils.isEmpty(str) || str.length() == 0) {
      this.statusView.setVisibility(View.VISIBLE);
      this.statusView.setText("Field can't be empty");
      this.actionView.setEnabled(false);
      // Dims the disabled action to 0.6 opacity; 1.0 restores it when the name becomes valid.
      this.actionView.setAlpha(0.6f);
      return;
    }
    // The code is read by the branches below: 0 means usable, 1 means the name already exists, 2
    // means the name is invalid; any other code leaves the views as they were.
    int i = FileUtils.checkFileName(new File(this.directory, str));
    if (i == 0) {
      this.statusView.setVisibility(View.GONE);
      this.actionView.setEnabled(true);
      this.actionView.setAlpha(1.0f);
    } else if (i == 1) {
      this.statusView.setVisibility(View.VISIBLE);
      this.statusView.setText("File is exits");
      this.actionView.setEnabled(false);
      this.actionView.setAlpha(0.6f);
    } else if (i == 2) {
      this.statusView.setVisibility(View.VISIBLE);
      this.statusView.setText("Invalid Name");
      this.actionView.setEnabled(false);
      this.actionView.setAlpha(0.6f);
    }
  }

}
