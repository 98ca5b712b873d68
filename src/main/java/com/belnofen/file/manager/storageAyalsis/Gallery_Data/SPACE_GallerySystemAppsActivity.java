/*
 * Lists the installed packages that carry the system flag, each with the byte size of its APK, in
 * a vertical RecyclerView. onCreate wires the views and starts LoadInstalledAppsTask, whose
 * background step fills the shared apps field from PackageManager. Its main-thread completion
 * sorts that list with AppComparator, binds a new AppListAdapter and hides the loading indicators.
 * A RESULT_OK result for requestCode triggers the same task again after five seconds, rebuilding
 * apps from scratch.
 */
package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdManager;
import helpers.AppComparator;
import helpers.BackClickListener;

import base.BaseActivity;

import app.password.ui.ProgressDialog;

import storage.lists.AppListAdapter;
import storage.lists.StorageItem;

public class SPACE_GallerySystemAppsActivity extends BaseActivity {


    public RecyclerView recyclerView;

    public AppListAdapter adapter;

    /**
     * Replaced with a new list on each background load and read on the main thread in
     * onPostExecute, which AsyncTask runs only after doInBackground returns.
     */
    public List<Object> apps;

    public PackageManager packageManager;
    public ProgressDialog progressDialog;


    /**
     * onActivityResult acts only on results that carry this code.
     */
    public int requestCode = 1;

    @Override
    public void onBackPressed() {
        AdDisplayer.display();
        finish();
        overridePendingTransition(R.anim.space_activity_slide_from_left, R.anim.space_activity_slide_to_right);
    }


    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.setTransparentStatus(this);
        overridePendingTransition(R.anim.space_activity_slide_from_right, R.anim.space_activity_slide_to_left);
        setContentView(R.layout.space_activity_gallery_apps);
        AdManager.getInstance().loadBanner(this, (FrameLayout) findViewById(R.id.al_banner));
        findViewById(R.id.bt_back).setOnClickListener(new BackClickListener(this));
        progressBar = findViewById(R.id.pb_load);
        recyclerView = findViewById(R.id.applist);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        progressDialog = new ProgressDialog(this);

        new LoadInstalledAppsTask(this).execute("");
    }


    /**
     * Picks the unit as the floor of log base 1024 of size. For 1536, log10(1536)/log10(1024) ≈
     * 1.06 gives group 1, so 1536/1024 = 1.5 is formatted as "1.5 KB". Zero or negative sizes
     * return "0" before the logarithm, which is undefined there.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        final int digitGroup = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(
                size / Math.pow(1024, digitGroup)
        ) + " " + units[digitGroup];
    }


    boolean isListed(PackageInfo pkgInfo) {
        // True when the FLAG_SYSTEM bit is set in the package's application flags.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    public class LoadInstalledAppsTask extends AsyncTask<String, Void, String> {

        /**
         * @param context - caller context
         */
        public LoadInstalledAppsTask(Context context) {
            super();
        }


        @Override
        public void onPreExecute() {
        }


        @Override
        public String doInBackground(String... parmeters) {
            packageManager = getPackageManager();
            // GET_PERMISSIONS makes each PackageInfo also carry the permissions its package
            // requests.
            List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            apps = new ArrayList<Object>();
            for (PackageInfo p : packages) {
                StorageItem appInfo = new StorageItem();
                if (isListed(p)) {
                    packageManager.getApplicationLabel(p.applicationInfo).toString();
                    packageManager.getApplicationIcon(p.applicationInfo);

                    // Stays 0 when the package lookup or the file access throws, so such apps are
                    // still listed with size "0".
                    long appSize = 0;
                    try {
                        // The size is the length of the package's public APK file only.
                        appSize = new File(packageManager.getApplicationInfo(p.packageName, 0).publicSourceDir).length();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {

                    }

                    appInfo.packageInfo = p;
                    formatFileSize(appSize);
                    formatFileSize(appSize);
                    // Stores the raw byte count as text, e.g. "1536", not the formatted string.
                    appInfo.size = String.valueOf(appSize);
                    apps.add(appInfo);
                }
            }
            return null;
        }


        @Override
        public void onProgressUpdate(Void... values) {

        }

        @Override
        public void onPostExecute(String result) {
            // Sorting runs on the main thread after loading finishes, so the adapter receives the
            // list already ordered.
            Collections.sort(apps, new AppComparator(SPACE_GallerySystemAppsActivity.this));
            adapter = new AppListAdapter(SPACE_GallerySystemAppsActivity.this, apps);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            progressDialog.cancel();
        }
    }


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == this.requestCode) {
            // -1, 0 and 1 are Activity.RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER.
            if (i2 == -1) {
                // Reloads after a 5000 ms delay on a Handler bound to the main thread's looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        new LoadInstalledAppsTask(SPACE_GallerySystemAppsActivity.this).execute("");
                    }
                }, 5000);
            } else if (i2 == 0) {
                Log.d("TAG", "onActivityResult: user canceled the (un)install");
            } else if (i2 == 1) {
                Log.d("TAG", "onActivityResult: failed to (un)install");
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.space_blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
