/*
 * Lists WhatsApp media folders for cleaning. On view creation it checks for a WhatsApp/Media
 * folder under either storage root; if one exists it sets up the folder list and, 400 ms later,
 * LoadRunnable starts a background scan whose results ScanResultCallback puts into the adapter.
 * Otherwise it shows an alert and pops itself off the back stack once the alert is dismissed.
 */
package app.clean;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import app.ads.AdManager2;
import app.media.scan.MediaScanTask;
import app.media.scan.StoragePaths;
import ui.explorer.BaseFragment;
import ui.folder.FolderAdapter;

import java.io.File;
import java.util.ArrayList;

public class WhatsAppClearFragment extends BaseFragment {
  public View progressBar;
  public FolderAdapter adapter;
  public View firstView,secondView;

  @Override public int getLayout() {
    return R.layout.fragment_whatsapp_clear;
  }

  /**
   * Starts another scan on a new thread; its results reach the adapter through ScanResultCallback,
   * which ignores them if the fragment is detached by then.
   */
  public void loadFiles() {
    ScanResultCallback resultCallback = new ScanResultCallback(this);
    new Thread(new MediaScanTask(resultCallback)).start();
  }

  @Override public void onResume() {
    super.onResume();
    AdManager2 instance = AdManager2.getInstance();
    Activity activity1 = getActivity();
    instance.getClass();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    firstView = view.findViewById(R.id.view1);
    secondView = view.findViewById(R.id.view2);

      
      boolean is = new File(StoragePaths.primaryRoot + "/WhatsApp/Media/").exists() || new File(StoragePaths.secondaryRoot + "/WhatsApp/Media/").exists();

    if (is) {
      // progressBar and adapter are assigned only on this branch, and ScanResultCallback uses
      // both.
      progressBar = this.view.findViewById(R.id.pb_load);
      RecyclerView mItemListView = this.view.findViewById(R.id.rcv_whatsapp_clear);
      mItemListView.setLayoutManager(new LinearLayoutManager(activity));

      adapter = new WhatsAppAdapter(this, activity, new ArrayList<>());

      mItemListView.setAdapter(adapter);

      // LoadRunnable checks isAdded again, since the user may leave during the 400 ms delay.
      new Handler(Looper.getMainLooper()).postDelayed(new LoadRunnable(this), 400);
    } else {
      AlertDialog.Builder alertDialogBuilder =
          new AlertDialog.Builder(activity, 5);
      alertDialogBuilder.setMessage("Whatsapp is not installed");
      alertDialogBuilder.setPositiveButton("OK",null);

      // Any dismissal, by OK or otherwise, closes this fragment.
      alertDialogBuilder.setOnDismissListener(dialogInterface ->
        closeFragment());
      alertDialogBuilder.show();
    }
  }

  public void closeFragment(){
      activity
              .getSupportFragmentManager()
              .popBackStack();
  }
}
