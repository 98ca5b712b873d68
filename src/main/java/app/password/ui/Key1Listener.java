/*
 * Forwards a click to the shared static key handler as digit "1" for the password view it was
 * built with.
 */
package app.password.ui;

import android.view.View;

import com.belnofen.file.manager.views.MyPassword;

/**
 * Listener for 1 key
 */
public class Key1Listener implements View.OnClickListener {

    public final MyPassword password;

    public Key1Listener(MyPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        MyPassword.onKeyPressed(password, "1");
    }
}
