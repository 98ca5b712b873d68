/*
 * Third step of the dots-row shake: moves the row from +50 to -25 over 50 ms, then its end action
 * starts PinShakeToCenter.
 */
package applock;

import helpers.StringUtils;

public class PinShakeToSmallLeft implements Runnable {
   public final PassCodeFragment lock;

   public PinShakeToSmallLeft(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      PassCodeFragment fragment = this.lock;
      Runnable next = new PinShakeToCenter(fragment);
      StringUtils.animateTranslationX(fragment.dotsRow, -25.0F, 50L).withEndAction(next).start();
   }


}
