/*
 * Third step of the lock icon shake: moves the icon to an x offset of 50 over 50 ms, and its end
 * action starts HintShakeToSmallLeft.
 */
package applock;

import helpers.StringUtils;

public class HintShakeToCenterRight implements Runnable {
   public final PassCodeFragment lock;

   public HintShakeToCenterRight(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      PassCodeFragment fragment = this.lock;
      Runnable next = new HintShakeToSmallLeft(fragment);
      StringUtils.animateTranslationX(fragment.lockIcon, 50.0F, 50L).withEndAction(next).start();
   }


}
