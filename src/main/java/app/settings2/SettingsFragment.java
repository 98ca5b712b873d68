/*
 * Builds the settings screen from two SharedPreferences files. A switch stores light or dark mode
 * and applies it at once. A privacy-policy row opens the stored link with ACTION_VIEW, or is
 * hidden when no link is stored.
 */
package app.settings2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.belnofen.file.manager.R;

import ui.explorer.BaseFragment;

/**
 * Settings: the theme ("rural"/THEMEMODE, read by App and MainActivity) and the privacy policy
 * link stored from remote config ("AdsConfig"/PrivacyPolicy).
 */
public class SettingsFragment extends BaseFragment {

    /**
     * The arguments Bundle is empty; it only ensures setArguments has been called.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // THEMEMODE true (the default) is the light theme, as in App.onCreate.
        SwitchCompat themeSwitch = view.findViewById(R.id.sw_theme_mode);
        themeSwitch.setChecked(!activity.getSharedPreferences("rural", Context.MODE_PRIVATE).getBoolean("THEMEMODE", true));
        // The listener is attached after setChecked, so showing the saved state neither rewrites
        // it nor changes the mode.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means dark: checking stores THEMEMODE as false and switches to
                // MODE_NIGHT_YES.
                boolean mode = !isChecked;
                // apply writes asynchronously; the mode change below does not wait for the write
                // to finish.
                activity.getSharedPreferences("rural", Context.MODE_PRIVATE).edit().putBoolean("THEMEMODE", mode).apply();
                if (mode) {
                    // setDefaultNightMode applies to the whole app and recreates started
                    // activities as needed.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
            }
        });

        TextView privacyPolicy = view.findViewById(R.id.tv_privacy_policy);
        final String url = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE).getString("PrivacyPolicy", "");
        // A missing key yields the empty default, so the row is removed from the layout instead of
        // opening a blank link.
        if (url == null || url.isEmpty()) {
            privacyPolicy.setVisibility(View.GONE);
        } else {
            privacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }
    }
}
