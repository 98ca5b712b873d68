/*
 * Forwards a click to the shared static key handler as digit "9" for the password view it was
 * built with.
 */
package app.password.ui;

import android.view.View;

import com.belnofen.file.manager.views.MyPassword;

/**
 * Listener for 9 key
 */
public class Key9Listener implements View.OnClickListener {

    public final MyPassword password;

    public Key9Listener(MyPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        MyPassword.onKeyPressed(password, "9");
    }
}
