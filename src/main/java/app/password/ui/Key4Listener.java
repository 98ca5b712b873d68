/*
 * Forwards a click to the shared static key handler as digit "4" for the password view it was
 * built with.
 */
package app.password.ui;

import android.view.View;

import com.belnofen.file.manager.views.MyPassword;

/**
 * Listener for 4 key
 */
public class Key4Listener implements View.OnClickListener {

    public final MyPassword password;

    public Key4Listener(MyPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        MyPassword.onKeyPressed(password, "4");
    }
}
