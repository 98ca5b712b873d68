package app.fileops;

import android.widget.EditText;

import java.io.File;

import app.diff.Action;

import org.apache.commons.io.FilenameUtils;

/**
 * Action that puts the rename field's cursor just before a file's extension.
 */
public class FocusNameSelector implements Action {
    public final File file;
    public final EditText editText;

    public FocusNameSelector(File file, EditText editText) {
        this.file = file;
        this.editText = editText;
    }

    @Override
public final void invoke() {
        File file = this.file;
        EditText editText = this.editText;
        // Place the cursor after the base name, before the extension
        if (!file.isDirectory()) {
            editText.requestFocus();
            // For "report.pdf" the base name "report" has length 6, so the cursor sits at index 6,
            // right before ".pdf"; directories leave the field untouched.
            editText.setSelection(FilenameUtils.getBaseName(file.getPath()).length());
        }
    }

}
