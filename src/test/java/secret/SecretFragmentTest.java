/*
 * Exercises the secret vault's pin pad, opened by a long press on the home toolbar. One test sets
 * a first pin: entering it twice, recovering from a mismatch and a back-key edit, then answering
 * the security question. The other seeds a stored pin and answer, then tries a wrong pin, the
 * right one and the forgot-pin reset. Both tests read and write the "rural" shared preferences,
 * whose two keys hold the pin and the answer; the second test writes them before the app starts so
 * the fragment finds them.
 */
package secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.explorer.Screen;

@RunWith(RobolectricTestRunner.class)
public class SecretFragmentTest {
    /**
     * Indexed by digit value, so KEYS[3] is the id of the "3" key.
     */
    private static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    /** Home › a long press on the title bar: the secret vault's pin pad. */
    static SecretFragment openSecret(MainActivity main) {
        main.homeFragment.view.findViewById(R.id.collapsing_toolbar).performLongClick();
        Device.runFor(1000);
        return (SecretFragment) Screen.top(main);
    }

    static void type(SecretFragment secret, String pin) {
        // digit - '0' turns '7' into 7; a non-digit character would index outside KEYS.
        for (char digit : pin.toCharArray()) secret.myPassword.findViewById(KEYS[digit - '0']).performClick();
        Device.runFor(1000);
    }

    private static String prompt(SecretFragment secret) {
        return ((TextView) secret.myPassword.findViewById(R.id.password_text)).getText().toString();
    }

    private static SharedPreferences rural() {
        // Mode 0 is private mode, matching the file the app reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("rural", 0);
    }

    @Test
    public void firstUseSetsAPinTwiceThenTheSecurityQuestion() {
        MainActivity main = (MainActivity) Device.startApp();
        SecretFragment secret = openSecret(main);
        assertEquals("Enter New Password", prompt(secret));
        type(secret, "1234");
        assertEquals("ReEnter New Password", prompt(secret));
        // The second entry differs, so the pad refuses it and starts over with a new first entry.
        type(secret, "1235");
        assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter New Password", prompt(secret));

        type(secret, "1234");
        // Typing 125, deleting one digit and adding 34 leaves 1234, which matches the first entry
        // and reaches the question.
        type(secret, "125");
        secret.myPassword.findViewById(R.id.button_back).performClick();
        type(secret, "34");
        Dialog question = Screen.dialog();
        question.findViewById(R.id.btn_ok).performClick();
        // An empty answer is refused and the dialog stays open for a second try.
        assertEquals("Blank not allow", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.nick_name)).setText("Rex");
        question.findViewById(R.id.btn_ok).performClick();
        assertEquals("Password Set Successfully", ShadowToast.getTextOfLatestToast());
        // The pin is stored as the typed digit string, under the key name as it stands.
        assertEquals("1234", rural().getString("ScerateValuatPassword", null));
        assertEquals("Rex", rural().getString("SEQURITYQUESTION", null));
        assertEquals(View.VISIBLE, secret.vaultView.getVisibility());
    }

    @Test
    public void laterTheRightPinOpensAWrongOneShakesAndTheAnswerResetsIt() {
        // commit() writes synchronously, so the values are in place before startApp reads them.
        rural().edit().putString("ScerateValuatPassword", "1234").putString("SEQURITYQUESTION", "Rex").commit();
        MainActivity main = (MainActivity) Device.startApp();
        SecretFragment secret = openSecret(main);
        assertEquals("Enter Password", prompt(secret));
        type(secret, "1111");
        // A wrong pin keeps the vault hidden and changes the prompt instead of closing the pad.
        assertEquals("Wrong Password\nReEnter Password", prompt(secret));
        assertEquals(View.GONE, secret.vaultView.getVisibility());
        type(secret, "1234");
        assertEquals(View.VISIBLE, secret.vaultView.getVisibility());
        // Once the vault is open the forgot-pin view is not shown.
        assertFalse(secret.forgotView.isShown());

        // Going back and reopening yields a fresh pad, which still asks for the stored pin.
        main.onBackPressed();
        Device.runFor(1000);
        secret = openSecret(main);
        secret.forgotView.performClick();
        Dialog question = Screen.dialog();
        EditText answer = question.findViewById(R.id.nick_name);
        answer.setText("Max");
        question.findViewById(R.id.btn_ok).performClick();
        // A wrong answer leaves both the dialog and the stored pin untouched.
        assertEquals("Answer not match", ShadowToast.getTextOfLatestToast());
        answer.setText("Rex");
        question.findViewById(R.id.btn_ok).performClick();
        assertFalse(question.isShowing());
        // A right answer clears the pin to an empty string, which sends the pad back to first-use
        // prompts.
        assertEquals("", rural().getString("ScerateValuatPassword", null));
        assertEquals("Enter New Password", prompt(secret));
        type(secret, "5678");
        assertEquals("ReEnter New Password", prompt(secret));
    }
}
