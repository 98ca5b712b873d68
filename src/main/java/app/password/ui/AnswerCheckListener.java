/*
 * Checks a typed answer against the expected one when the button is clicked. A match resets the
 * password view and closes the dialog; otherwise a short toast appears.
 */
package app.password.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belnofen.file.manager.views.MyPassword;

/**
 * For check answer for the question
 */
public class AnswerCheckListener implements View.OnClickListener {

    public final MyPassword password;
    public final String answer;
    public final EditText input;
    public final Dialog dialog;

    public AnswerCheckListener(MyPassword password, String answer, EditText input, Dialog dialog) {
        this.password = password;
        this.answer = answer;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, not when the listener is built.
        String ansInput = input.getText().toString();

        // The comparison is exact and case-sensitive; a null answer would throw here.
        if (answer.equals(ansInput)) {
            password.reset();
            dialog.dismiss();
        } else {
            Toast.makeText(password.context, "Answer not match", Toast.LENGTH_SHORT).show();
        }
    }
}
