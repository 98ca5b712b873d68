/*
 * Shows a four-digit PIN pad that both creates a PIN and checks it against the one stored under
 * "ScerateValuatPassword" in the "rural" preferences. Each button gets a listener built with this
 * view. onKeyPressed takes a key string, edits the input buffer, refreshes the dots and highlight,
 * and acts once four digits are in. With no stored PIN it runs a two-entry setup held in
 * firstPassword and then asks for a security answer. With a stored PIN it compares the entry and
 * either reports success through callback or shakes the prompt.
 */
package com.belnofen.file.manager.views;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnofen.file.manager.R;

import app.password.ui.BackKeyListener;
import app.password.ui.Key0Listener;
import app.password.ui.Key1Listener;
import app.password.ui.Key2Listener;
import app.password.ui.Key3Listener;
import app.password.ui.Key4Listener;
import app.password.ui.Key5Listener;
import app.password.ui.Key6Listener;
import app.password.ui.Key7Listener;
import app.password.ui.Key8Listener;
import app.password.ui.Key9Listener;
import app.password.ui.WrongPasswordShake;

import app.secret.PasswordCompleteListener;

public class MyPassword extends RelativeLayout {
    /**
     * Holds the digits typed so far. After a completed setup step or a wrong PIN it is replaced
     * with a new builder rather than cleared.
     */
    public StringBuilder input = new StringBuilder();
    public View rootView;
    public TextView passwordText;
    public ImageView pinView1, pinView2, pinView3, pinView4;
    public Context context;
    /**
     * Holds the first setup entry while the confirming re-entry is awaited; empty means setup is
     * at its first step.
     */
    public String firstPassword = "";
    /**
     * Copy of the stored PIN, read when the view is built and in reset; empty puts onKeyPressed
     * into setup mode. The save in onKeyPressed does not update this copy.
     */
    public String savedPassword = "";

    /**
     * Declared as the empty PasswordCallback but cast to PasswordCompleteListener when a PIN
     * completes. It must implement that interface, or the cast throws ClassCastException; a null
     * value gives NullPointerException.
     */
    public PasswordCallback callback;

    public interface PasswordCallback {

    }

    public MyPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.item_password_view, this);
        pinView1 = rootView.findViewById(R.id.pin1);
        pinView2 = rootView.findViewById(R.id.pin2);
        pinView3 = rootView.findViewById(R.id.pin3);
        pinView4 = rootView.findViewById(R.id.pin4);
        passwordText = rootView.findViewById(R.id.password_text);
        rootView.findViewById(R.id.button0).setOnClickListener(new Key0Listener(this));
        rootView.findViewById(R.id.button1).setOnClickListener(new Key1Listener(this));
        rootView.findViewById(R.id.button2).setOnClickListener(new Key2Listener(this));
        rootView.findViewById(R.id.button3).setOnClickListener(new Key3Listener(this));
        rootView.findViewById(R.id.button4).setOnClickListener(new Key4Listener(this));
        rootView.findViewById(R.id.button5).setOnClickListener(new Key5Listener(this));
        rootView.findViewById(R.id.button6).setOnClickListener(new Key6Listener(this));
        rootView.findViewById(R.id.button7).setOnClickListener(new Key7Listener(this));
        rootView.findViewById(R.id.button8).setOnClickListener(new Key8Listener(this));
        rootView.findViewById(R.id.button9).setOnClickListener(new Key9Listener(this));
        rootView.findViewById(R.id.button_back).setOnClickListener(new BackKeyListener(this));

        // The stored PIN decides the prompt: empty means no PIN exists yet, so the user is asked
        // to create one.
        SharedPreferences prefs = this.context.getSharedPreferences("rural", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        String password = prefs.getString("ScerateValuatPassword", "");
        if (password.equals("")) {
            passwordText.setText("Enter New Password");
        } else {
            passwordText.setText("Enter Password");
        }
        prefs = this.context.getSharedPreferences("rural", Context.MODE_PRIVATE);
        e = prefs.edit();
        // Cached for the comparison in onKeyPressed, so a completed entry doesn't reread
        // preferences.
        savedPassword = prefs.getString("ScerateValuatPassword", "");

    }

    /**
     * key is a digit string or "back", and any other string is appended like a digit.
     */
    public static void onKeyPressed(MyPassword password, String key) {

        if (key.equals("back")) {
            // Backspace on an empty buffer is ignored, so deleteCharAt never gets index -1.
            if (password.input.length() == 0) return;
            password.input.deleteCharAt(password.input.length() - 1); // Remove the last digit
            password.updatePinDots();
            password.updatePinBackgrounds();
        } else {
            password.input.append(key);
            password.updatePinDots();
            password.updatePinBackgrounds();
            // A decision is made only when the length is exactly four, checked right after each
            // append.
            if (password.input.length() == 4) {
                if (password.savedPassword.equals("")) {
                    if (password.firstPassword.equals("")) {
                        // The first setup entry is kept and the pad is cleared for the
                        // confirmation round.
                        password.firstPassword = password.input.toString();
                        password.passwordText.setText("ReEnter New Password");
                        password.resetPinViews();
                        password.input = null;
                        password.input = new StringBuilder();

                        return;
                    } else {
                        // A mismatched confirmation also drops the first entry, so setup restarts
                        // from its first step instead of asking for the confirmation again.
                        if (!password.input.toString().equals(password.firstPassword)) {
                            password.firstPassword = "";
                            password.resetPinViews();
                            password.input = null;
                            password.input = new StringBuilder();
                            password.passwordText.setText("Enter New Password");

                            Toast.makeText(password.context, "Password Not Match", Toast.LENGTH_SHORT).show();

                            return;
                        } else {
                            SharedPreferences prefs = password.context.getSharedPreferences("rural", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e = prefs.edit();
                            e.putString("ScerateValuatPassword", password.input.toString());
                            // commit writes synchronously. The branch then falls out to
                            // showSecurityQuestionDialog below, so a new PIN is always followed by
                            // the security answer prompt.
                            e.commit();

                        }
                    }

                } else {
                    Log.e("password", "addPassword: checking entered PIN");
                    if (password.savedPassword.equals(password.input.toString())) {

                        SharedPreferences prefs = password.context.getSharedPreferences("rural", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = prefs.edit();
                        String question = prefs.getString("SEQURITYQUESTION", "");
                        // A correct PIN with no saved security answer still goes through the
                        // dialog, whose OK button fires the callback; otherwise the callback fires
                        // at once.
                        if (question.equals("")) {
                            password.showSecurityQuestionDialog();
                            return;
                        } else {
                            ((PasswordCompleteListener) password.callback).onPasswordComplete();
                            return;
                        }


                    } else {
                        password.input = null;
                        password.input = new StringBuilder();
                        // On a wrong PIN the prompt slides 100 px right over 50 ms, and
                        // WrongPasswordShake runs when that animation ends.
                        password.passwordText.animate().translationX(100).setDuration(50).withEndAction(new WrongPasswordShake(password)).start();
                        password.resetPinViews();
                        return;
                    }
                }
                password.showSecurityQuestionDialog();
            }


        }

    }

    /**
     * Clears both the security answer and the PIN, then rebuilds the view state as a fresh setup.
     * Because commit is synchronous, the reread below finds an empty PIN and the prompt becomes
     * "Enter New Password".
     */
    public void reset() {
        SharedPreferences prefs = context.getSharedPreferences("rural", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        e.putString("SEQURITYQUESTION", "");
        e.commit();

        prefs = context.getSharedPreferences("rural", Context.MODE_PRIVATE);
        e = prefs.edit();
        e.putString("ScerateValuatPassword", "");
        e.commit();
        input = new StringBuilder();
        firstPassword = "";
        prefs = context.getSharedPreferences("rural", Context.MODE_PRIVATE);
        e = prefs.edit();
        String password = prefs.getString("ScerateValuatPassword", "");
        if (password.equals("")) {
            passwordText.setText("Enter New Password");
        } else {
            passwordText.setText("Enter Password");
        }
        prefs = context.getSharedPreferences("rural", Context.MODE_PRIVATE);
        e = prefs.edit();
        savedPassword = prefs.getString("ScerateValuatPassword", "");
        resetPinViews();
    }

    public final void updatePinBackgrounds() {
        // All four slots go back to the plain background first, so only one slot is highlighted
        // afterward.
        pinView1.setBackground(context.getResources().getDrawable(R.drawable.password_no_border));
        pinView2.setBackground(context.getResources().getDrawable(R.drawable.password_no_border));
        pinView3.setBackground(context.getResources().getDrawable(R.drawable.password_no_border));
        pinView4.setBackground(context.getResources().getDrawable(R.drawable.password_no_border));

// Set the background of the current pin to a highlighted color
        ImageView currentPin = (input.length() == 1) ? pinView2 :
                (input.length() == 2) ? pinView3 :
                        (input.length() == 3) ? pinView4 : pinView1;
        // The highlight marks the slot for the next digit: length 1 picks pinView2, 2 picks
        // pinView3, 3 picks pinView4, and 0 or 4 fall back to pinView1.
        currentPin.setBackground(context.getResources().getDrawable(R.drawable.password_broder));

    }

    public final void resetPinViews() {
        pinView1.setImageDrawable(null);
        pinView2.setImageDrawable(null);
        pinView3.setImageDrawable(null);
        pinView4.setImageDrawable(null);
        updatePinBackgrounds();
    }

    /**
     * Shows one dot per typed digit from the left; for example, input "37" fills pinView1 and
     * pinView2 and leaves the other two empty.
     */
    public final void updatePinDots() {
        pinView1.setImageDrawable(null);
        pinView2.setImageDrawable(null);
        pinView3.setImageDrawable(null);
        pinView4.setImageDrawable(null);
        if (input.length() >= 1) pinView1.setImageResource(R.drawable.password_dot);
        if (input.length() >= 2) pinView2.setImageResource(R.drawable.password_dot);
        if (input.length() >= 3) pinView3.setImageResource(R.drawable.password_dot);
        if (input.length() >= 4) pinView4.setImageResource(R.drawable.password_dot);
    }

    public final void showSecurityQuestionDialog() {

        Dialog dialog = new Dialog(context, R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(R.layout.item_sequrity_question);
        EditText nick_name = dialog.findViewById(R.id.nick_name);
        // The dialog can't be cancelled, so the only way out is OK with a non-empty answer.
        dialog.setCancelable(false);

        dialog.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-empty text is accepted as the answer. It is stored under
                // "SEQURITYQUESTION" before the callback fires and the dialog closes.
                if (!nick_name.getText().toString().equals("")) {
                    Toast.makeText(context, "Password Set Successfully", Toast.LENGTH_SHORT).show();
                    SharedPreferences prefs = context.getSharedPreferences("rural", Context.MODE_PRIVATE);
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString("SEQURITYQUESTION", nick_name.getText().toString());
                    e.commit();
                    ((PasswordCompleteListener) callback).onPasswordComplete();

                    dialog.dismiss();
                } else
                    Toast.makeText(context, "Blank not allow", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();

    }

}
