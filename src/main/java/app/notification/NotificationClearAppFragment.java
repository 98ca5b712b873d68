/*
 * Screen listing launcher apps for per-app notification clearing, with a banner ad at the top. It
 * asks the package manager for launcher activities and reduces them to package names in order of
 * first appearance. Each name is wrapped in a NameEntry, and the sorted entries go to a
 * NotificationAppAdapter in a vertical RecyclerView.
 */
package app.notification;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;

import app.ads.AdManager;
import app.ads.AdManager2;
import ui.explorer.BaseFragment;
import app.ui2.NameEntry;
import app.notifyclear.NotificationAppAdapter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Lists each launcher app once, sorted by NameEntry.label, so the user can choose whose
 * notifications get cleared.
 */
public class NotificationClearAppFragment extends BaseFragment {
    public static final int defaultFlag = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_notification_clear_app;
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2 adManager = AdManager2.getInstance();
        // Throws NullPointerException if the ad singleton is unavailable when the screen resumes.
        Objects.requireNonNull(adManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> packageNameList = new ArrayList<>();
        PackageManager pm = App.instance.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flag 0 adds no extra match filters. An app with several launcher activities yields
        // several ResolveInfo entries, which is why the contains check below is needed.
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo x : pkgAppsList) {
            if (!packageNameList.contains(x.activityInfo.applicationInfo.packageName)) {
                packageNameList.add(x.activityInfo.applicationInfo.packageName);
            }
        }
        AdManager.getInstance().loadBanner(activity, ((FrameLayout) view.findViewById(R.id.ad_banner)));
        ArrayList<NameEntry> entries = new ArrayList<>();
        for (String s : packageNameList) {
            entries.add(new NameEntry(s));
        }
        // Entries are ordered by the saved label, not by package name.
        entries.sort(new Comparator<NameEntry>() {
            @Override
            public int compare(NameEntry o1, NameEntry o2) {
                // String.compareTo is case-sensitive, so a label starting with "Z" sorts before
                // one starting with "a".
                return o1.label.compareTo(o2.label);
            }
        });
        RecyclerView rcv = view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(activity));
        rcv.setAdapter(new NotificationAppAdapter(activity, entries));
    }
}
