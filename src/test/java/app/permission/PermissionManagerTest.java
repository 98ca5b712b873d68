/*
 * Drives the permission manager screen against a package manager shadow that is seeded before the
 * screen opens. Four permissions are defined at dangerous, normal and signature levels. Apps are
 * installed, and each is given parallel arrays of requested names and grant flags. The test then
 * reads the list columns: per-app counts first, then the grouped detail view after tapping an app,
 * whose header opens the system details screen, and finally the app list again after going back.
 * define and request only write into the shadow's state, so both run before Tools.open for the
 * assertions to see their data.
 */
package app.permission;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.rows;
import static com.belnofen.file.manager.tools.Tools.tap;
import static com.belnofen.file.manager.tools.Tools.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * Every helper writes into this shadow. JUnit builds a new test object per test method, so
     * each test starts from a fresh reference.
     */
    private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    /** A permission the system defines, with its label and protection level. */
    private void define(String name, String label, int protection) {
        // The non-localized label is the text the detail rows are expected to show, e.g. "take
        // pictures" for CAMERA. The description is built from the label and is never asserted.
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.nonLocalizedLabel = label;
        info.nonLocalizedDescription = label + " lets the app do it";
        info.protectionLevel = protection;
        packages.addPermissionInfo(info);
    }

    /**
     * Each call site installs the package first and then edits its package info in place. names
     * and flags are parallel, with flags[i] governing names[i]. The version name set here is what
     * the header later shows as "Version 2.0".
     */
    private void request(String pkg, String[] names, int[] flags) {
        PackageInfo info = packages.getInternalMutablePackageInfo(pkg);
        info.requestedPermissions = names;
        info.requestedPermissionsFlags = flags;
        info.versionName = "2.0";
    }

    @Test
    public void appsShowTheirPermissionsInThreeGroups() throws Exception {
        define("android.permission.CAMERA", "take pictures", PermissionInfo.PROTECTION_DANGEROUS);
        define("android.permission.RECORD_AUDIO", "record audio", PermissionInfo.PROTECTION_DANGEROUS);
        define("android.permission.INTERNET", "have network access", PermissionInfo.PROTECTION_NORMAL);
        define("android.permission.BIND_VPN_SERVICE", "bind to a VPN service", PermissionInfo.PROTECTION_SIGNATURE);
        // Snap requests five names, and one of them, com.example.UNDEFINED, has no defined
        // permission. The list count still reads "5 permissions", while the detail view shows only
        // the four defined labels. Only CAMERA and INTERNET carry the granted flag.
        Tools.install("com.example.snap", "Snap", 0, 1 << 20, 0);
        request("com.example.snap", new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.INTERNET", "android.permission.BIND_VPN_SERVICE", "com.example.UNDEFINED"},
                new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, 0, PackageInfo.REQUESTED_PERMISSION_GRANTED, 0, 0});
        Tools.install("org.example.clock", "Clock", 0, 1 << 20, 0);
        request("org.example.clock", new String[]{"android.permission.INTERNET"}, new int[]{0});
        // Phone has only FLAG_SYSTEM and must be missing from the list. Maps is also flagged as an
        // updated system app, so it is listed. Maps never gets request called, so it reads "0
        // permission", singular just as for 1.
        Tools.install("android.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, 1 << 20, 0);
        Tools.install("android.example.maps", "Maps", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 1 << 20, 0);

        MainActivity main = Tools.open(R.id.bt_permission_manager);
        RecyclerView list = top(main).getView().findViewById(R.id.rcv_app);
        List<String> names = column(list, R.id.tv_app_name);
        List<String> counts = column(list, R.id.tv_app_permission);
        assertFalse(names.contains("Phone"));
        assertEquals("5 permissions", counts.get(names.indexOf("Snap")));
        assertEquals("1 permission", counts.get(names.indexOf("Clock")));
        assertEquals("0 permission", counts.get(names.indexOf("Maps")));

        tap(rows(list).get(names.indexOf("Snap")));
        // The groups follow protection level. CAMERA and RECORD_AUDIO (dangerous) give the
        // Sensitive count of 2, INTERNET (normal) gives 1, and BIND_VPN_SERVICE (signature) falls
        // under Other with 1.
        assertEquals(Arrays.asList("Sensitive Permission", "Normal Permission", "Other Permission"), column(list, R.id.tv_permission_title));
        assertEquals(Arrays.asList("2", "1", "1"), column(list, R.id.tv_permission_size));
        assertEquals(Arrays.asList("take pictures", "record audio", "have network access", "bind to a VPN service"),
                column(list, R.id.tv_permission_name));
        // Row 0 holds the app header. Row 1's switch is checked and row 2's is not, which matches
        // a granted request followed by an ungranted one. Row 4's switch is not shown at all.
        assertTrue(((SwitchCompat) rows(list).get(1).findViewById(R.id.sw_granted)).isChecked());
        assertFalse(((SwitchCompat) rows(list).get(2).findViewById(R.id.sw_granted)).isChecked());
        assertFalse(rows(list).get(4).findViewById(R.id.sw_granted).isShown());

        View header = rows(list).get(0).findViewById(R.id.bt_info_app);
        assertEquals("Snap", ((TextView) header.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Version 2.0", ((TextView) header.findViewById(R.id.tv_app_version)).getText().toString());
        tap(header);
        // The header tap starts the system application details screen, with data "package:"
        // followed by the package name.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.snap", details.getDataString());

        // names was captured before the tap, so this checks that back restores the same apps in
        // the same order.
        tap(top(main).getView().findViewById(R.id.bt_back));
        assertEquals(names, column(list, R.id.tv_app_name));
    }
}
