/*
 * Hosts the offline-files list inside its fragment_place_files container, passing on the activity
 * it was given.
 */
package app.sharing;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belnofen.file.manager.R;
import com.fennezo.sharingfileapps.activities.HomeActivity;

public class ShareFilesHostFragment extends Fragment {
    public HomeActivity activity;
    public View rootView;
    public Fragment offlineFragment;

    public ShareFilesHostFragment(HomeActivity activity) {
        super();
        String basePath = Environment.getExternalStorageDirectory() + "/OneSharing";
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.share_files_fragment, container, false);

        offlineFragment = new OfflineFilesFragment(activity);

        // The child is placed only on first creation. After a restore, the child fragment manager
        // brings back its own instance, and the one created above goes unused.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_place_files, offlineFragment);
            fragmentTransaction.commit();
        }

        return rootView;
    }

}
