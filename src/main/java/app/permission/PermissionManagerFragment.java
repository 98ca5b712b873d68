/*
 * Shows installed apps and, for a tapped app, that app's permissions, by swapping the adapter of a
 * single RecyclerView. The app adapter is kept in a field so switching back reuses it.
 * backCallback being enabled marks that the permission view is on screen, and both system back and
 * the on-screen back button act on that flag.
 */
package app.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import app.permissions.AppListAdapter;
import app.permissions.PermissionAdapter;
import ui.explorer.BaseFragment;

/**
 * Lists installed apps with their permission counts; a tap shows that app's permissions, and back
 * returns to the app list.
 */
public class PermissionManagerFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public AppListAdapter appListAdapter;
    public OnBackPressedCallback backCallback;

    @Override
    public int getLayout() {
        return R.layout.fragment_permission_manager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rcv_app);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The click resolves the row to its package name through the adapter's own apps list.
        appListAdapter = new AppListAdapter(activity) {
            @Override
            public void onAppClick(int position) {
                showPermissions(apps.get(position).name);
            }
        };
        recyclerView.setAdapter(appListAdapter);

        // While a permission list is shown, back (button or system) returns to the app list.
        backCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                showApps();
            }
        };
        // Tied to the view lifecycle owner, so the callback is removed together with this view.
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        view.findViewById(R.id.bt_back).setOnClickListener(v -> {
            if (backCallback.isEnabled()) {
                showApps();
            } else {
                activity.getSupportFragmentManager().popBackStack();
            }
        });
    }

    public void showPermissions(String packageName) {
        try {
            recyclerView.setAdapter(new PermissionAdapter(activity, activity.getPackageManager().getPackageInfo(packageName, 0)));
            backCallback.setEnabled(true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showApps() {
        recyclerView.setAdapter(appListAdapter);
        backCallback.setEnabled(false);
    }
}
