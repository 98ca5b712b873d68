package applock;

import helpers.StringUtils;

// First step of the shake played on the lock icon.
public class HintShakeToRight implements Runnable {
   public final PassCodeFragment lock;

   public HintShakeToRight(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      PassCodeFragment fragment = this.lock;
      Runnable next = new HintShakeToLeft(fragment);
      // Moves the lock icon 70 px right over 50 ms, then chains into the leftward step.
      StringUtils.animateTranslationX(fragment.lockIcon, 70.0F, 50L).withEndAction(next).start();
   }

}
