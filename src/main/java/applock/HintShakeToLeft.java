/*
 * Second step of the lock icon shake: swings the icon from +70 across to -70 over 50 ms, then its
 * end action starts HintShakeToCenterRight.
 */
package applock;

import helpers.StringUtils;

public class HintShakeToLeft implements Runnable {
   public final PassCodeFragment lock;

   public HintShakeToLeft(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      PassCodeFragment fragment = this.lock;
      Runnable next = new HintShakeToCenterRight(fragment);
      StringUtils.animateTranslationX(fragment.lockIcon, -70.0F, 50L).withEndAction(next).start();
   }


}
