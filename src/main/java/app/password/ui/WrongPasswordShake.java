/*
 * Shakes the password text view sideways to signal a wrong entry. Each horizontal move starts from
 * the end action of the one before, so the steps run strictly in sequence. After the last step the
 * text is replaced with a re-entry prompt. It animates and edits a view, so it belongs on the main
 * thread.
 */
package app.password.ui;

import com.belnofen.file.manager.views.MyPassword;

/**
 * Run for wrong password shake animation
 */
public class WrongPasswordShake implements Runnable {

    public final MyPassword password;

    public WrongPasswordShake(MyPassword password) {
        this.password = password;
    }

    @Override
    public final void run() {
        // Swings left by 100 pixels over 100 ms, then through shrinking offsets of 70, -70, 50 and
        // -25 at 50 ms each, so the shake dies down.
        password.passwordText.animate().translationX(-100).setDuration(100).withEndAction(new Runnable() {
            @Override
            public final void run() {
                password.passwordText.animate().translationX(70).setDuration(50).withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        password.passwordText.animate().translationX(-70).setDuration(50).withEndAction(new Runnable() {
                            @Override
                            public final void run() {
                                password.passwordText.animate().translationX(50).setDuration(50).withEndAction(new Runnable() {
                                    @Override
                                    public final void run() {
                                        password.passwordText.animate().translationX(-25).setDuration(50).withEndAction(new Runnable() {
                                            @Override
                                            public final void run() {
                                                // The last step returns the view to rest at 0. The
                                                // prompt text is set as that move starts, not when
                                                // it ends.
                                                password.passwordText.animate().translationX(0).setDuration(50).start();
                                                password.passwordText.setText("Wrong Password\nReEnter Password");
                                            }
                                        }).start();
                                    }
                                }).start();
                            }
                        }).start();
                    }
                }).start();
            }
        }).start();
    }
}
