/*
 * Forwards a click to the shared static key handler as digit "8" for the password view it was
 * built with.
 */
package app.password.ui;

import android.view.View;

import com.belnofen.file.manager.views.MyPassword;

/**
 * Listener for 8 key
 */
public class Key8Listener implements View.OnClickListener {

    public final MyPassword password;

    public Key8Listener(MyPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        MyPassword.onKeyPressed(password, "8");
    }
}
