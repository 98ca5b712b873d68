/*
 * Turns keypad presses into a four-digit passcode kept in the fragment's passcodeBuffer, lighting
 * one dot per digit; key "11" deletes and every other key is parsed as a digit. The fourth digit
 * triggers a check. With the lock on, the entry must match the stored pin to switch the lock off.
 * With the lock off, the first entry is kept in the fragment's passcode field and a matching
 * second entry is saved as the pin and switches the lock on. A mismatch runs the fragment's
 * animateShake and FileUtils.performFeedback.
 */
package applock;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnofen.file.manager.App;

import java.util.ArrayList;

import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

public class PinKeypadHandler extends KeyPadAdapter {
   public final PassCodeFragment lock;

   public PinKeypadHandler(PassCodeFragment lock, Context context, ArrayList<KeyItem> keys) {
      super(context, keys);
      this.lock = lock;
   }

   @Override
   public void onKeyPressed(String key) {
      ImageView dot;
      // Any key other than "11" goes to Integer.parseInt below, so a non-numeric key throws
      // NumberFormatException.
      if(key.equals("11")) {
         // Delete key: clear the last filled dot and drop the last digit.
         PassCodeFragment fragment = this.lock;
         // Dots are filled in order, so the highest selected dot is the last one filled; with none
         // selected, dot1 is simply set unselected again.
         if(fragment.dot4.isSelected()) {
            dot = fragment.dot4;
         } else if(fragment.dot3.isSelected()) {
            dot = fragment.dot3;
         } else if(fragment.dot2.isSelected()) {
            dot = fragment.dot2;
         } else {
            dot = fragment.dot1;
         }

         dot.setSelected(false);
         // The guard keeps an empty buffer from calling replace with a start of -1, which would
         // throw.
         if(fragment.passcodeBuffer.length() > 0) {
            StringBuffer buffer = fragment.passcodeBuffer;
            int length = buffer.length();
            // replace(length - 1, length, "") removes only the final character, e.g. "123" becomes
            // "12".
            buffer.replace(length - 1, fragment.passcodeBuffer.length(), "");
         }

         fragment.dotsRow.requestLayout();
      } else {
         PassCodeFragment fragment = this.lock;
         int digit = Integer.parseInt(key);
         // Once four digits are held, further digit keys are ignored until the buffer shrinks.
         if(fragment.passcodeBuffer.length() < 4) {
            // append(int) writes the digit's decimal text, and the length checks below assume each
            // key adds exactly one character.
            fragment.passcodeBuffer.append(digit);
            if(fragment.passcodeBuffer.length() == 1) {
               dot = fragment.dot1;
               dot.setSelected(true);
            } else if(fragment.passcodeBuffer.length() == 2) {
               dot = fragment.dot2;
               dot.setSelected(true);
            } else if(fragment.passcodeBuffer.length() == 3) {
               dot = fragment.dot3;
               dot.setSelected(true);
            } else {
               fragment.dot4.setSelected(true);
               fragment.dot4.requestLayout();
               // With the lock already on, a completed entry is a request to turn it off, so it
               // must match the stored pin.
               if(AppLockPrefs.isLockEnabled()) {
                  // The pin is read from the "app_lock_setting" preferences and falls back to
                  // "0000" when none is saved.
                  if(!fragment.passcodeBuffer.toString().equals(App.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE).getString("pin", "0000"))) {
                     fragment.animateShake();
                     FileUtils.performFeedback(fragment.activity);
                  } else {
                     // On a match the lock is switched off before the screen is left with a back
                     // press, then feedback and a toast follow.
                     AppLockPrefs.setLockEnabled(false);
                     BaseFragment.getFragment(fragment.activity, AppLockFragment.class, new AppLockSwitchRefresher(fragment));
                     fragment.activity.onBackPressed();
                     FileUtils.performFeedback(fragment.activity);
                     Toast.makeText(fragment.activity, "Passcode Off", Toast.LENGTH_SHORT).show();
                  }
               } else {
                  // With the lock off, entry runs twice: passcode stays null until the first four
                  // digits are stored, then holds them for the confirming pass.
                  String firstEntry = fragment.passcode;
                  if(firstEntry == null) {
                     // First entry stored; slide the dots and the title out of view.
                     fragment.passcode = fragment.passcodeBuffer.toString();
                     // Both views slide left by the full screen width in 300 ms; on a
                     // 1080-pixel-wide screen translationX goes to -1080 before the end actions
                     // run.
                     fragment.dotsRow.animate().translationX(-fragment.activity.getResources().getDisplayMetrics().widthPixels).setDuration(300L).withEndAction(new SlideInputOutRunnable(fragment)).start();
                     fragment.titleText.animate().translationX(-fragment.activity.getResources().getDisplayMetrics().widthPixels).setDuration(300L).withEndAction(new SlideTitleOutRunnable(fragment)).start();
                  } else if(!firstEntry.equals(fragment.passcodeBuffer.toString())) {
                     fragment.animateShake();
                     FileUtils.performFeedback(fragment.activity);
                     fragment.passcode = null;
                     fragment.titleText.setText("Enter new passcode");
                  } else {
                     // A matching confirmation switches the lock on and saves the first entry as
                     // the pin; apply writes asynchronously.
                     AppLockPrefs.setLockEnabled(true);
                     App.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE).edit().putString("pin", firstEntry).apply();
                     BaseFragment.getFragment(fragment.activity, AppLockFragment.class, new AppLockToggleRefresher(fragment));
                     fragment.activity.onBackPressed();
                     FileUtils.performFeedback(fragment.activity);
                     Toast.makeText(fragment.activity, "Passcode On", Toast.LENGTH_SHORT).show();
                  }
               }
            }

            // Runs for every accepted digit, including the fourth, so the row is laid out again
            // with its new dot state.
            fragment.dotsRow.requestLayout();
         }
      }

   }
}
