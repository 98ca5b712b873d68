/*
 * Fourth step of the dots-row shake: returns the row from -25 to offset 0 over 50 ms, then runs
 * PinShakeFinish.
 */
package applock;

import helpers.StringUtils;

public class PinShakeToCenter implements Runnable {
   public final PassCodeFragment lock;

   public PinShakeToCenter(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      PassCodeFragment fragment = this.lock;
      Runnable next = new PinShakeFinish(fragment);
      StringUtils.animateTranslationX(fragment.dotsRow, 0.0F, 50L).withEndAction(next).start();
   }


}
