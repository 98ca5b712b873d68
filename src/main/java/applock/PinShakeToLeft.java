package applock;

import helpers.StringUtils;

// First step of the shake played on the dots row after a wrong passcode.
public class PinShakeToLeft implements Runnable {
   public final PassCodeFragment lock;

   public PinShakeToLeft(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      PassCodeFragment fragment = this.lock;
      Runnable next = new PinShakeToRight(fragment);
      // Moves the dots row 70 px left over 50 ms, then chains into the rightward step; each step
      // starts only when the previous one ends.
      StringUtils.animateTranslationX(fragment.dotsRow, -70.0F, 50L).withEndAction(next).start();
   }


}
