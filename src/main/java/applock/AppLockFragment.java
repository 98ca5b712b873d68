/*
 * Builds the app-lock settings screen. On view creation it starts or stops LockAppService to match
 * the global lock flag, wires the on/off switch, and lists every launcher app. The switch listener
 * never writes the flag itself: each finished tap either asks for overlay permission through a
 * dialog or opens PassCodeFragment. The app list is split into a fixed priority set and the rest;
 * each part is sorted by label, placed under its own header row, and the whole list is handed to
 * AppListAdapter.
 */
package applock;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AdManager2;
import ui.explorer.BaseFragment;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.appLocks.LockAppService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AppLockFragment extends BaseFragment {

    public static final int defaultValue = 0;  // Giá trị mặc định
    public Switch lockSwitch;

    /**
     * Adds a PassCodeFragment, with an empty argument bundle, on top of the host activity through
     * BaseFragment.add.
     */
    public void openPasscodeFragment() {
        Bundle bundle = new Bundle();
        PassCodeFragment fragment = new PassCodeFragment();
        fragment.setArguments(bundle);
        BaseFragment.add(activity, fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdManager.getInstance().loadBanner(activity, (FrameLayout) view.findViewById(R.id.al_banner));
        // Brings the service in line with the stored flag each time the view is created, so a flag
        // changed elsewhere takes effect when this screen opens.
        if (AppLockPrefs.isLockEnabled()) {
            App.instance.startLockService();
        } else {
            Application app = App.instance;
            app.stopService(new Intent(app, LockAppService.class));
        }

        lockSwitch = view.findViewById(R.id.bt_app_lock);
        // The initial state comes from the stored flag, not from the last on-screen switch
        // position.
        lockSwitch.setChecked(AppLockPrefs.isLockEnabled());
        lockSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A tap brings a down and an up event; only the up one acts, so one tap opens one
                // dialog or screen.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                Switch switchView = lockSwitch;
                MainActivity activityRef = activity;
                // Overlay permission is checked on every tap, so granting it in settings and then
                // tapping again goes straight to the passcode screen.
                if (!Settings.canDrawOverlays(activityRef)) {
                    Dialog dialog = new Dialog(activityRef, R.style.CustomBottomSheetDialogTheme);
                    dialog.setContentView(R.layout.dialog_request_permission_app_lock2);
                    dialog.findViewById(R.id.bt_cancel).setOnClickListener(new SwitchOffDismissListener(switchView, dialog));
                    dialog.findViewById(R.id.bt_allow).setOnClickListener(new OverlayPermissionClickListener(activityRef, dialog));
                    dialog.show();
                } else {
                    openPasscodeFragment();
                }
                // Returning false lets the Switch handle the touch as well, so it still toggles on
                // screen; SwitchOffDismissListener turns it back off if the permission dialog is
                // cancelled.
                return false;
            }
        });

        // lấy tất cả các ứng dụng có biểu tượng trên launcher
        ArrayList<String> allInstalledPkgs = new ArrayList<>();
        PackageManager pm = App.instance.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The query returns one entry per launcher activity, so an app with two launcher entries
        // comes back twice; the contains check below keeps each package once.
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo app : pkgAppsList) {
            if (!allInstalledPkgs.contains(app.activityInfo.applicationInfo.packageName)) {
                allInstalledPkgs.add(app.activityInfo.applicationInfo.packageName);
            }
        }

        // phân chia các ứng dụng thành danh mục riêng
        ArrayList<AppItem> listHighLevel = new ArrayList<>();
        ArrayList<AppItem> listLowLevel = new ArrayList<>();

        // Khởi tạo danh sách cuối cùng
        ArrayList<AppItem> finalList = new ArrayList<>();
        // Membership is an exact package-name match against a fixed list of 14 names; any other
        // package goes to the general list.
        for (String pkg : allInstalledPkgs) {
            if (
                    pkg.equals("com.google.android.apps.messaging") ||  // Messages
                            pkg.equals("com.facebook.katana") ||          // Facebook
                            pkg.equals("com.facebook.orca") ||            // Facebook Messenger
                            pkg.equals("com.google.android.contacts") ||  // Contacts
                            pkg.equals("com.whatsapp") ||                // WhatsApp
                            pkg.equals("com.google.android.gm") ||        // Gmail
                            pkg.equals("com.zing.zalo") ||                // Zalo
                            pkg.equals("com.android.chrome") ||           // Chrome
                            pkg.equals("com.tencent.mm") ||               // WeChat
                            pkg.equals("com.skype.raider") ||             // Skype
                            pkg.equals("com.ss.android.ugc.trill") ||     // TikTok
                            pkg.equals("com.facebook.lite") ||            // Facebook Lite
                            pkg.equals("com.facebook.mlite") ||           // Facebook Messenger Lite
                            pkg.equals("com.google.android.youtube")      // YouTube
            ) {
                // Each constructor call looks up the item's label, which the sorts below compare.
                listHighLevel.add(new AppItem(pkg, false));
            } else {
                listLowLevel.add(new AppItem(pkg, false));
            }
        }

        // Sắp xếp theo tên ứng dụng
        listHighLevel.sort(new Comparator<AppItem>() {
            @Override
            public int compare(AppItem app1, AppItem app2) {
                // String.compareTo is case-sensitive and orders by character code, so "Notes"
                // sorts before "alarm" because uppercase letters come first.
                return app1.label.compareTo(app2.label);
            }
        });

        // Sắp xếp theo tên ứng dụng
        listLowLevel.sort(new Comparator<AppItem>() {
            @Override
            public int compare(AppItem app1, AppItem app2) {
                return app1.label.compareTo(app2.label);
            }
        });

        // The final order is header "Advanced", the priority apps, header "General", then the
        // other apps. Both headers are added even when a section is empty: with no priority app
        // installed, the two headers sit next to each other.
        finalList.add(new AppItem("Advanced", true));
        finalList.addAll(listHighLevel);
        finalList.add(new AppItem("General", true));
        finalList.addAll(listLowLevel);
        RecyclerView rcvApp = view.findViewById(R.id.rcv_app);
        rcvApp.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter holds this same list object; header rows are told apart by isHeader and get
        // view type 1.
        rcvApp.setAdapter(new AppListAdapter(activity, finalList));

    }
    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_app_lock;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
