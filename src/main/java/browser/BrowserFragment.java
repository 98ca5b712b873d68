/*
 * Hosts a WebView that loads the page chosen by siteIndex, with JavaScript and DOM storage turned
 * on. The index survives recreation through the saved-state bundle. goBack lets the host walk back
 * through the page history before leaving the fragment.
 */
package browser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.R;

/**
 * Safe-browsing page: a WebView on the site chosen by siteIndex. Not a BaseFragment, since its host
 * is BrowserActivity rather than MainActivity.
 */
public class BrowserFragment extends Fragment {
    /** 0 search page, 1 Google, 2 Facebook, 3 Messenger, 4 Twitter. */
    private static final String[] SITES = {
            "https://duckduckgo.com/",
            "https://www.google.com/",
            "https://m.facebook.com/",
            "https://www.messenger.com/",
            "https://twitter.com/"
    };

    private static final String KEY_SITE_INDEX = "siteIndex";

    /**
     * Must be 0 to 4; newInstance leaves it at 0, and a saved bundle replaces it in onCreateView.
     */
    public int siteIndex;
    public WebView webView;

    public static BrowserFragment newInstance() {
        // The arguments bundle stays empty, and nothing here reads it.
        Bundle args = new Bundle();
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        if (savedInstanceState != null) {
            // The current field value is the fallback when the bundle lacks the key.
            siteIndex = savedInstanceState.getInt(KEY_SITE_INDEX, siteIndex);
        }
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // An index outside SITES throws ArrayIndexOutOfBoundsException here.
        webView.loadUrl(SITES[siteIndex]);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SITE_INDEX, siteIndex);
    }

    /**
     * Back inside the page history, else closes this page.
     */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // This branch also runs before the view exists, while webView is still null; the pop
            // itself happens later, because popBackStack is asynchronous.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
