/*
 * Screen for stored notification records and the notification-clear switch. loadNotifications
 * reads the records from the "noti_save" preferences into the adapter. NotificationAdapter,
 * SelectionListener and DeleteConfirmCallback drive select mode through selectFragment and
 * updateSelectionUi, and reload the list after a deletion. The switch and the per-package flags
 * share the "notification_clear_setting" preferences, and the more button opens
 * NotificationClearAppFragment after an interstitial ad.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import app.ads.AdManager;
import app.ads.AdManager2;
import ui.explorer.BaseFragment;
import app.ui2.EntryDateComparator;
import app.ui2.FileEntry;
import app.notifyclear.ClearNotificationAdapter;
import ui.progress.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationClearFragment extends BaseFragment {
    public static final int defaultFlag = 0;

    /**
     * Set by NotificationAdapter when select mode starts; when it is null or detached, there is no
     * toolbar to update.
     */
    public BigFileSelectFragment selectFragment;
    public ClearNotificationAdapter adapter;


    @Override
    public int getLayout() {
        return R.layout.fragment_notification_clear;
    }

    @SuppressLint("NewApi")
    public final void loadNotifications() {
        ClearNotificationAdapter adapter = this.adapter;

        SharedPreferences pref = App.instance.getSharedPreferences("noti_save", Context.MODE_PRIVATE);
        ArrayList<FileEntry> rec = new ArrayList<>();
        // Each key is a number stored as text and each value is a FileEntry in JSON. The key is
        // copied into entry.size so that a later deletion can find the record again.
        for (String key : pref.getAll().keySet()) {
            try {
                String value = pref.getString(key, "");
                FileEntry entry = new Gson().fromJson(value, FileEntry.class);
                entry.size = Long.parseLong(key);
                rec.add(entry);
            } catch (Exception e) {
                // Any record that throws is deleted from the store, so it is not read again. This
                // covers malformed JSON, a non-numeric key or a non-string value.
                pref.edit().remove(key).apply();
            }
        }
        rec.sort(new EntryDateComparator());

        adapter.items = rec;
        adapter.notifyDataSetChanged();
        // The empty placeholder shows only when no record survived parsing.
        view.findViewById(R.id.no_file).setVisibility(this.adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void updateSelectionUi() {
        if (selectFragment != null && selectFragment.isAdded()) {
            BigFileSelectFragment selectFragment = this.selectFragment;
            ArrayList<FileEntry> entries = this.adapter.getCheckedItems();

            TextView tvTitle = selectFragment.view.findViewById(R.id.tv_title);
            // The plural is used only above one: 0 gives "0 select", 1 gives "1 select", and 3
            // gives "3 selects".
            tvTitle.setText(entries.size() > 1 ? (entries.size() + " selects") :
                    entries.size() + " select");
            // With nothing checked, the delete button is disabled and dimmed to half opacity.
            if (entries.size() == 0) {
                selectFragment.deleteButton.setEnabled(false);
                selectFragment.deleteButton.setAlpha(.5f);
            } else {
                selectFragment.deleteButton.setEnabled(true);
                selectFragment.deleteButton.setAlpha(1f);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AdManager2 adManager = AdManager2.getInstance();
        Objects.requireNonNull(adManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView bt = view.findViewById(R.id.bt_noti_clear);
        bt.setImageResource(FileUtils.isNotificationClearEnabled() ?
                R.drawable.switch_on : R.drawable.switch_off);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The new value is the inverse of the current one. The icon is then redrawn by
                // reading the setting back, not from init.
                final boolean init = !FileUtils.isNotificationClearEnabled();
                App.instance.getSharedPreferences("notification_clear_setting",
                                Context.MODE_PRIVATE).edit()
                        .putBoolean("enable", init)
                        .apply();
                bt.setImageResource(FileUtils.isNotificationClearEnabled() ?
                        R.drawable.switch_on : R.drawable.switch_off);
            }
        });

        RecyclerView rcv = view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts empty, and loadNotifications fills it right after.
        rcv.setAdapter(adapter = new NotificationAdapter(this, activity, new ArrayList<FileEntry>()));

        loadNotifications();
        view.findViewById(R.id.bt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app list opens only after the interstitial's close callback fires.
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        MainActivity activity = NotificationClearFragment.this.activity;
                        Bundle bundle = new Bundle();
                        Fragment fragment = new NotificationClearAppFragment();
                        fragment.setArguments(bundle);
                        BaseFragment.add(activity, fragment);
                    }
                });
            }
        });

        // enable every launcher app while fewer than five settings are stored
        ArrayList<String> list = new ArrayList<>();
        PackageManager pm = App.instance.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo x : pkgAppsList) {
            if (!list.contains(x.activityInfo.applicationInfo.packageName)) {
                list.add(x.activityInfo.applicationInfo.packageName);
            }
        }

        SharedPreferences settings = App.instance.getSharedPreferences("notification_clear_setting", Context.MODE_PRIVATE);
        // The count covers every key in the file, so a stored "enable" switch counts too. Below
        // five keys, every launcher package is set to true, overwriting any false stored for it.
        // At five or more, nothing is written.
        if (settings.getAll().size() < 5) {
            SharedPreferences.Editor edit = settings.edit();
            for (String b : list) {
                edit.putBoolean(b, true);
            }
            edit.apply();
        }
    }
}
