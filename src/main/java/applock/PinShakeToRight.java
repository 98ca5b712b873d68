/*
 * Second step of the dots-row shake: after the -70 swing, moves the row to +50 over 50 ms and then
 * starts PinShakeToSmallLeft.
 */
package applock;

import helpers.StringUtils;

public class PinShakeToRight implements Runnable {
   public final PassCodeFragment lock;

   public PinShakeToRight(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      PassCodeFragment fragment = this.lock;
      Runnable next = new PinShakeToSmallLeft(fragment);
      StringUtils.animateTranslationX(fragment.dotsRow, 50.0F, 50L).withEndAction(next).start();
   }


}
