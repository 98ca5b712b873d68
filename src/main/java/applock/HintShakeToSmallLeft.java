/*
 * Fourth step of the lock icon shake: moves the icon to -25 over 50 ms, then HintShakeFinish
 * brings it back to zero.
 */
package applock;

import helpers.StringUtils;

public class HintShakeToSmallLeft implements Runnable {
   public final PassCodeFragment lock;

   public HintShakeToSmallLeft(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      PassCodeFragment fragment = this.lock;
      Runnable next = new HintShakeFinish(fragment);
      StringUtils.animateTranslationX(fragment.lockIcon, -25.0F, 50L).withEndAction(next).start();
   }


}
