/*
 * Forwards a click to the shared static key handler as the "back" key for the given password view.
 */
package app.password.ui;

import android.view.View;

import com.belnofen.file.manager.views.MyPassword;

/**
 * Back key listener
 */
public class BackKeyListener implements View.OnClickListener {

    public final MyPassword password;

    public BackKeyListener(MyPassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        MyPassword.onKeyPressed(password, "back");
    }
}
