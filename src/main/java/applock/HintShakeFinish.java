/*
 * Final step of the lock icon shake: animates the icon's horizontal offset back to zero over 50
 * ms.
 */
package applock;

public class HintShakeFinish implements Runnable {
   public final PassCodeFragment lock;

   public HintShakeFinish(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public final void run() {
      this.lock.lockIcon.animate().translationX(0.0F).setDuration(50L).start();
   }
}
