/*
 * Adapts TextWatcher to string hooks, so subclasses need not implement the raw callbacks they have
 * no use for.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that hands the new text as a String to two hooks; subclasses override the one they
 * need.
 */
public abstract class TextInputListener implements TextWatcher {

    public void validate(String text) {
    }

    public void onTextChanged(String text) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // validate runs before onTextChanged(String), so a subclass can check the text before
        // reacting to it. Both calls receive the text after the change.
        validate(s.toString());
        onTextChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
