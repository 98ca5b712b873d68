/*
 * Shows a screen of shortcut buttons, each of which opens a BrowserFragment on top of this
 * activity, and loads a native ad into the al_native frame. Each button sets the fragment's
 * siteIndex before adding it, so which button was tapped decides the fragment's starting site.
 * Back presses go first to an open BrowserFragment so it can navigate back. They reach AdDisplayer
 * only when no such fragment is found or the fragment back stack is empty.
 */
package com.belnofen.file.manager.tools.browser;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.belnofen.file.manager.R;

import app.ads.NativeAdManager;

import callback.ResultCallback;

import base.BaseActivity;

import browser.BrowserFragment;

import ui.explorer.BaseFragment;

public class BrowserActivity extends BaseActivity {
    @Override
   public void onBackPressed() {


      // A non-empty back stack means a fragment was added with addInTop. The lookup reports
      // through a callback, so the method returns right after starting it and the handler decides
      // what back does.
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
         BaseFragment.getFragmentInNull(this, BrowserFragment.class, new ResultCallback() {
            @Override
            public final void onResult(Object o) {
               BrowserActivity activity = BrowserActivity.this;
               BrowserFragment browserFragment = (BrowserFragment) o;
               // No BrowserFragment was found, so this takes the same exit path as the empty-stack
               // case below.
               if (browserFragment == null) {
                  activity.AdDisplayer.onBackPressed();
                  activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
               } else {
                  // The fragment handles back itself, so the activity stays open.
                  browserFragment.goBack();
               }
            }
         });
         return;
      }
      // Empty back stack: the press goes to AdDisplayer, with the same anim_in/anim_out transition
      // as above.
      AdDisplayer.onBackPressed();
      overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        NativeAdManager.getInstance().loadNativeAd(this, (FrameLayout) findViewById(R.id.al_native));

        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button uses the same logic as the system back key.
                onBackPressed();
            }
        });

        findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment fragment = BrowserFragment.newInstance();
                // siteIndex is 0 here, and the buttons below use 1 to 4 in the order google,
                // facebook, messenger, twitter. It is set after newInstance and before addInTop,
                // so it is in place before the fragment is added.
                fragment.siteIndex = 0;
                BaseFragment.addInTop(BrowserActivity.this, fragment);
            }
        });

        findViewById(R.id.bt_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment fragment = BrowserFragment.newInstance();
                fragment.siteIndex = 1;
                BaseFragment.addInTop(BrowserActivity.this, fragment);
            }
        });

        findViewById(R.id.bt_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment fragment = BrowserFragment.newInstance();
                fragment.siteIndex = 2;
                BaseFragment.addInTop(BrowserActivity.this, fragment);
            }
        });
        findViewById(R.id.bt_messenger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment fragment = BrowserFragment.newInstance();
                fragment.siteIndex = 3;
                BaseFragment.addInTop(BrowserActivity.this, fragment);
            }
        });
        findViewById(R.id.bt_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserFragment fragment = BrowserFragment.newInstance();
                fragment.siteIndex = 4;
                BaseFragment.addInTop(BrowserActivity.this, fragment);
            }
        });
    }
}
