/*
 * Last step of the dots-row shake: once the row is back at zero, calls the fragment's resetInput.
 */
package applock;

public class PinShakeFinish implements Runnable {
   public final PassCodeFragment lock;

   public PinShakeFinish(PassCodeFragment lock) {
      this.lock = lock;
   }

   @Override
   public void run() {
      this.lock.resetInput();
   }
}
