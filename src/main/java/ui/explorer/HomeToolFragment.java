/*
 * Builds the tools home screen. After styling the collapsing toolbar and requesting a native ad
 * for its container, it gives each tool button a listener that first asks AdManager2 to show an
 * interstitial. The tool itself opens only from the ad's close callback. Opening goes through
 * onToolClick, which picks the destination from the clicked view's id and mostly pushes a new
 * fragment with an empty argument bundle via BaseFragment.add. Two tools are gated further: app
 * lock waits for a usage-stats permission callback, and notification clearing first checks the
 * system's enabled notification listeners. The search button and the overflow menu open their
 * screens directly, with no interstitial.
 */
package ui.explorer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.tools.browser.BrowserActivity;

import java.util.Objects;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.ads.NativeAdManager;
import app.bigfile.BigFileFragment;
import callback.ResultCallback;
import app.clean.WhatsAppClearFragment;
import app.deviceinfo.DeviceInfoFragment;
import app.duplicate.DuplicatePhotoFragment;
import app.explorer.SearchFragment;
import app.installed.ui.InstalledAppsFragment;
import app.notification.NotificationClearFragment;
import app.permission.PermissionManagerFragment;
import app.settings2.SettingsFragment;
import app.fileops.DismissListener;
import app.ui2.NotificationSettingsListener;
import app.wifi.WifiScanFragment;
import applock.AppLockFragment;
import applock.AppLockPrefs;

@SuppressLint("NewApi")
public class HomeToolFragment extends BaseFragment {
    public static final int NO_VALUE = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_home_tool;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        // Both title appearances are set so the title uses the app's styles whether the toolbar is
        // expanded or collapsed.
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        // Native ad
        final FrameLayout frameLayout = view.findViewById(R.id.al_native);
        // activity is the host field inherited from BaseFragment, and a native ad is requested for
        // the al_native container each time the view is created.
        NativeAdManager.getInstance().loadNativeAd(activity, frameLayout);

        //tool bar
        view.findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search skips the interstitial and is added with the fade-in helper rather than
                // BaseFragment.add.
                addFadeIn(activity, SearchFragment.newInstance());
            }
        });

        // Every tool button below repeats this pattern: the click shows an interstitial and
        // onToolClick runs only from onAdClosed, so if the ad manager never calls that listener,
        // the tool does not open.
        view.findViewById(R.id.bt_clear_big_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        // v is the clicked button, and onToolClick uses its id to choose the
                        // screen, which lets each button share the same listener body.
                        onToolClick(v);
                    }
                });
            }
        });

        view.findViewById(R.id.bt_permission_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        onToolClick(v);
                    }
                });
            }
        });
        view.findViewById(R.id.bt_whatsclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        onToolClick(v);
                    }
                });
            }
        });
        view.findViewById(R.id.bt_app_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        onToolClick(v);
                    }
                });
            }
        });
        view.findViewById(R.id.bt_notification_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        onToolClick(v);
                    }
                });
            }
        });
        view.findViewById(R.id.bt_duplicate_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        onToolClick(v);
                    }
                });
            }
        });

        view.findViewById(R.id.bt_wifi_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        onToolClick(v);
                    }
                });
            }
        });
        // Safe browsing passes the same ad gate, but onToolClick starts an activity for it instead
        // of adding a fragment.
        view.findViewById(R.id.bt_safe_browsing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        onToolClick(v);
                    }
                });
            }
        });
        // App lock passes the ad gate first and then still has to go through the usage-stats
        // permission step in onToolClick.
        view.findViewById(R.id.bt_app_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        onToolClick(v);
                    }
                });
            }
        });

        view.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewById on a view checks the view itself first, so when v is the menu
                // button the popup is anchored to v.
                PopupMenu popupMenu = new PopupMenu(getContext(), v.findViewById(R.id.menu));
                popupMenu.getMenuInflater().inflate(R.menu.pop_up, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the settings and about-phone items open screens; any other item
                        // does nothing but still counts as handled, because true is returned.
                        if (item.getItemId() == R.id.menu_setting) {
                            BaseFragment.add(activity, SettingsFragment.newInstance());
                        } else if (item.getItemId() == R.id.menu_about_phone) {
                            BaseFragment.add(activity, DeviceInfoFragment.newInstance());
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }



    /**
     * Routes a tool button click to its screen by view id; an id not listed matches no case and
     * nothing happens. It is called from the interstitial close listeners with the button that was
     * originally clicked.
     */
    public void onToolClick(View v) {
        switch (v.getId()) {
            case R.id.bt_permission_manager: {
                // Each fragment case attaches an empty Bundle as its arguments, so the opened
                // fragment gets non-null arguments with no keys.
                Bundle bundle = new Bundle();
                Fragment fragment = new PermissionManagerFragment();
                fragment.setArguments(bundle);
                BaseFragment.add(activity, fragment);
                break;
            }

            case R.id.bt_app_manager: {
                Bundle bundle = new Bundle();
                Fragment fragment = new InstalledAppsFragment();
                fragment.setArguments(bundle);
                BaseFragment.add(activity, fragment);
                break;
            }

            case R.id.bt_whatsclear: {
                Bundle bundle = new Bundle();
                Fragment fragment = new WhatsAppClearFragment();
                fragment.setArguments(bundle);
                BaseFragment.add(activity, fragment);
                break;
            }

            case R.id.bt_clear_big_file: {
                Bundle bundle = new Bundle();
                Fragment fragment = new BigFileFragment();
                fragment.setArguments(bundle);
                BaseFragment.add(activity, fragment);
                break;
            }

            case R.id.bt_app_lock:
                // The app lock screen opens only inside this callback, whatever result object
                // arrives, since the result is not inspected; if the callback is never invoked,
                // nothing opens.
                AppLockPrefs.requestUsageStatsPermission(activity, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        Bundle bundle = new Bundle();
                        Fragment fragment = new AppLockFragment();
                        fragment.setArguments(bundle);
                        BaseFragment.add(activity, fragment);
                    }
                });
                break;

            case R.id.bt_notification_clear: {
                // This secure setting lists the notification listener components the user has
                // enabled, so a match on this app's package name means the app already has
                // notification access.
                String s = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
                // String concatenation turns a null setting into the text "null", so contains runs
                // without a NullPointerException and the check simply fails.
                if (("" + s).contains(activity.getPackageName())) {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new NotificationClearFragment();
                    fragment.setArguments(bundle);
                    BaseFragment.add(activity, fragment);
                } else {
                    // Without access, a permission dialog is shown instead: cancel dismisses it,
                    // and allow is handled by NotificationSettingsListener, which receives both
                    // the activity and the dialog.
                    final Dialog dialog = new Dialog(activity, R.style.Dialog80);
                    dialog.setContentView(R.layout.dialog_request_permission_notification);

                    //setCancel
                    dialog.findViewById(R.id.bt_cancel).setOnClickListener(new DismissListener(dialog));
                    dialog.findViewById(R.id.bt_allow).setOnClickListener(new NotificationSettingsListener(activity, dialog));
                    dialog.show();
                }
                break;
            }

            case R.id.bt_duplicate_photo: {
                Bundle bundle = new Bundle();
                Fragment fragment = new DuplicatePhotoFragment();
                fragment.setArguments(bundle);
                BaseFragment.add(activity, fragment);
                break;
            }

            case R.id.bt_safe_browsing:
                // Safe browsing is a separate activity rather than a fragment, and calling
                // overridePendingTransition right after startActivity applies the custom enter and
                // exit animations to this switch.
                activity.startActivity(new Intent(activity, BrowserActivity.class));
                activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                break;

            case R.id.bt_wifi_scan: {
                Bundle bundle = new Bundle();
                Fragment fragment = new WifiScanFragment();
                fragment.setArguments(bundle);
                BaseFragment.add(activity, fragment);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2 adManager = AdManager2.getInstance();
        // Throws NullPointerException on resume if the AdManager2 singleton is unavailable.
        Objects.requireNonNull(adManager);

    }


}
