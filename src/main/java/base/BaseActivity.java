/*
 * Gives subclasses one AdDisplayer helper. Its methods all ask AdManager2 for an interstitial and
 * differ only in what follows the ad's close: a back navigation, or nothing.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.ads.AdManager2;

/**
 * Base of the activities that show an interstitial when the user leaves them.
 */
public class BaseActivity extends AppCompatActivity {
    public final InterstitialDisplayer AdDisplayer = new InterstitialDisplayer();

    /**
     * Shows the interstitial (when one is due) on leaving the screen.
     */
    public class InterstitialDisplayer {
        /**
         * Interstitial, then the activity's default back once the ad step ends.
         */
        public void onBackPressed() {
            AdManager2.getInstance().showInterstitial(BaseActivity.this, new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    // Going through OnBackPressedDispatcher runs any enabled callbacks first, and
                    // falls back to the activity's default back only when none is enabled.
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        }

        /**
         * Interstitial only; the caller finishes the activity itself.
         */
        public void display() {
            AdManager2.getInstance().showInterstitial(BaseActivity.this, new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                }
            });
        }

        public void show() {
            display();
        }
    }
}
