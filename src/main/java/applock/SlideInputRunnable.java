/*
 * Third leg of the dots-row shake from animateShake: runs animateTranslationX with 70 over 50 ms,
 * then PinShakeToLeft continues the chain.
 */
package applock;

import helpers.StringUtils;

public class SlideInputRunnable implements Runnable {
    public final PassCodeFragment fragment;

    public SlideInputRunnable(PassCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        PassCodeFragment self = fragment;
        StringUtils.animateTranslationX(self.dotsRow, 70f, 50L)
                .withEndAction(new PinShakeToLeft(self))
                .start();
    }
}
