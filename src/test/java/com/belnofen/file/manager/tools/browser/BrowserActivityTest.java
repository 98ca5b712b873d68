/*
 * Opens the browser from the Tools page and checks that each site button loads its address in a
 * BrowserFragment. It also checks the order of the back button: first it walks the page's history,
 * then it pops the fragment, then it finishes the activity. page waits for the fragment to be on
 * top and resumed before its WebView is read; back clicks the app's own back button and runs the
 * looper.
 */
package com.belnofen.file.manager.tools.browser;

import static com.belnofen.file.manager.Shell.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.Shell;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import browser.BrowserFragment;
import ui.explorer.HomeToolFragment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private BrowserActivity browser;

    private BrowserFragment page() {
        // Site buttons add the fragment through a transaction, so it is not there at once.
        waitFor(() -> {
            Fragment top = browser.getSupportFragmentManager().findFragmentById(R.id.main);
            return top instanceof BrowserFragment && top.isResumed();
        });
        return (BrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private void back() {
        browser.findViewById(R.id.bt_back).performClick();
        // Half a second of looper time lets a fragment pop finish.
        Device.runFor(500);
    }

    @Test
    public void eachSiteOpensInThePageAndBackGoesBack() {
        MainActivity main = Shell.start();
        Shell.page(main, R.id.tools, HomeToolFragment.class).view.findViewById(R.id.bt_safe_browsing).performClick();
        browser = (BrowserActivity) Device.follow(main);

        // buttons and sites pair up by index.
        int[] buttons = {R.id.bt_search, R.id.bt_google, R.id.bt_facebook, R.id.bt_messenger, R.id.bt_twitter};
        String[] sites = {"https://duckduckgo.com/", "https://www.google.com/", "https://m.facebook.com/",
                "https://www.messenger.com/", "https://twitter.com/"};
        for (int i = 0; i < buttons.length; i++) {
            browser.findViewById(buttons[i]).performClick();
            assertEquals(sites[i], shadowOf(page().webView).getLastLoadedUrl());
            back();
            // Back with no WebView history pops the page, leaving the back stack empty.
            assertEquals(0, browser.getSupportFragmentManager().getBackStackEntryCount());
        }

        // The page loaded, then a link followed in it: back returns to the page first, then closes it.
        browser.findViewById(R.id.bt_google).performClick();
        ShadowWebView web = shadowOf(page().webView);
        // Two history entries give the WebView one step to go back to.
        web.pushEntryToHistory("https://www.google.com/");
        web.pushEntryToHistory("https://www.google.com/search?q=files");
        back();
        // The first back goes back in the page rather than closing it.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("https://www.google.com/", page().webView.getUrl());
        back();
        assertEquals(0, browser.getSupportFragmentManager().getBackStackEntryCount());

        // With the back stack already empty, back closes the activity.
        back();
        waitFor(browser::isFinishing);
    }
}
