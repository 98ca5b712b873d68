/*
 * Text watcher for the rename dialog that keeps the rename action enabled only when the new name
 * differs from the current one and passes checkFileName in the same folder.
 */
package app.fileops;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import listeners.TextInputListener;
import ui.progress.FileUtils;

public class RenameNameWatcher extends TextInputListener {

  public final File file;
  public final View actionView;
  public final TextView statusView;

  public RenameNameWatcher(File file, View view, TextView textView) {
    this.file = file;
    this.actionView = view;
    this.statusView = textView;
  }

  @Override
  public void validate(String text) {
    String str = text;
    // Typing the current name, e.g. "a.txt" for a.txt, skips every check and falls through to
    // disable the action with the status text left as it was.
    if (!str.equals(this.file.getName())) {
      if (TextUtils.isEmpty(str) || str.length() == 0) {
        this.statusView.setVisibility(View.VISIBLE);
        this.statusView.setText("Field can't be empty");
      } else {
        // The candidate sits beside the original file, so renaming never changes its folder.
        int i = FileUtils.checkFileName(new File(this.file.getParent(), str));
        if (i == 0) {
          this.statusView.setVisibility(View.GONE);
          this.actionView.setEnabled(true);
          this.actionView.setAlpha(1.0f);
          return;
        } else if (i == 1) {
          this.statusView.setVisibility(View.VISIBLE);
          this.statusView.setText("File is exits");
        } else if (i != 2) {
          return;
        } else {
          this.statusView.setVisibility(View.VISIBLE);
          this.statusView.setText("Invalid Name");
        }
      }
    }
    // Reached for an unchanged name, an empty name, an existing name and an invalid name.
    this.actionView.setEnabled(false);
    this.actionView.setAlpha(0.6f);
  }

}
