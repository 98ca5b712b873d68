/*
 * Supplies the shared lifecycle and navigation for screens shown inside MainActivity. The static
 * add helpers push a fragment into the R.id.main container with a back-stack entry, and tag both
 * with the fragment's class name. A fragment already found under that tag blocks the add, and the
 * four variants differ only in their animations. onCreate must run first, because it caches the
 * host as MainActivity and onCreateView, onDestroyView and onStop all reach through that field.
 * getFragment and getFragmentInNull look a screen up by the same class-name tag.
 */
package ui.explorer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import callback.ResultCallback;

public abstract class BaseFragment extends Fragment {
    /**
     * Host cached in onCreate; it stays null until then.
     */
    public MainActivity activity;

    /**
     * Layout resource that onCreateView inflates for each subclass.
     */
    public abstract int getLayout();

    /**
     * Root view from the last onCreateView; back() searches it for the back button.
     */
    public View view;

    /**
     * Commits an add plus a back-stack entry named str. The four animation slots reuse one pair,
     * so popping this entry plays the same two animations.
     */
    private static void addFragment(AppCompatActivity baseActivity, Fragment fragment, String str) {
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(str);
        transaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
        transaction.add(R.id.main, fragment, str);
        transaction.commit();
    }

    private static void addFragmentFadeIn(AppCompatActivity baseActivity, Fragment fragment, String str) {
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(str);
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.main, fragment, str);
        transaction.commit();
    }

    private static void addFragmentInTop(AppCompatActivity baseActivity, Fragment fragment, String str) {
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(str);
        transaction.setCustomAnimations(R.anim.anim_in_top, R.anim.anim_out_top, R.anim.anim_in_top, R.anim.anim_out_top);
        transaction.add(R.id.main, fragment, str);
        transaction.commit();
    }

    private static void addFragmentNoAnim(AppCompatActivity baseActivity, Fragment fragment, String str) {
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(str);
        transaction.setCustomAnimations(R.anim.no_in, R.anim.no_out, R.anim.no_in, R.anim.no_out);
        transaction.add(R.id.main, fragment, str);
        transaction.commit();
    }

    public static void add(AppCompatActivity baseActivity, Fragment fragment) {
        // Looks the fragment up by class name, so a second instance of the same class is not added
        // while the first is still in the manager.
        if (baseActivity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName()) == null) {
            addFragment(baseActivity, fragment, fragment.getClass().getName());
            Log.e("ASAS", "add: Next F" + fragment.getClass().getName());
        }
        Log.e("ASAS", "add: Next NO F");
    }

    public static void addFadeIn(AppCompatActivity baseActivity, Fragment fragment) {
        if (baseActivity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName()) == null) {
            addFragmentFadeIn(baseActivity, fragment, fragment.getClass().getName());
        }
    }

    public static void addInTop(AppCompatActivity baseActivity, Fragment fragment) {
        if (baseActivity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName()) == null) {
            addFragmentInTop(baseActivity, fragment, fragment.getClass().getName());
        }
    }

    public static void addNoAnim(AppCompatActivity baseActivity, Fragment fragment) {
        if (baseActivity.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName()) == null) {
            addFragmentNoAnim(baseActivity, fragment, fragment.getClass().getName());
        }
    }


    /**
     * Layouts without R.id.bt_back get no handler. With the button present, a tap pops whatever
     * entry is on top of the activity's back stack.
     */
    private void back() {
        View view = this.view.findViewById(R.id.bt_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("NewApi")
                public final void onClick(View view) {
                    BaseFragment.this.activity.getSupportFragmentManager().popBackStack();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Throws ClassCastException if the host activity is not MainActivity; every later callback
        // depends on this cast.
        this.activity = (MainActivity) getActivity();
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onStop() {
        Log.e("robin", "onStop: " + this.activity.getSupportFragmentManager().getBackStackEntryCount());
        // The home sizes are refreshed only when no back-stack entries remain.
        if (this.activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            MainActivity mainActivity = this.activity;
            mainActivity.refreshHomeSize();
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates without attaching, because the container adds the returned view itself. back()
        // must run after this assignment because it searches this.view.
        this.view = layoutInflater.inflate(getLayout(), viewGroup, false);
        back();
        MainActivity mainActivity = this.activity;
        // The helper's refresh runs on every view creation and again in onDestroyView, so it
        // follows each screen as it enters and leaves.
        mainActivity.helper.refresh(mainActivity);
        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity mainActivity = this.activity;
        mainActivity.helper.refresh(mainActivity);
    }

    /**
     * The callback runs only when a fragment tagged with cls's name exists and is added; otherwise
     * it is never invoked.
     */
    public static <T> void getFragment(AppCompatActivity baseActivity, Class<T> cls, ResultCallback<T> fileResultCallback) {
        Fragment fragment = baseActivity.getSupportFragmentManager().findFragmentByTag(cls.getName());
        if (fragment != null && fragment.isAdded()) {
            fileResultCallback.onResult(cls.cast(fragment));
        }
    }

    /**
     * The callback always runs exactly once. It gets null when the tagged fragment is absent or
     * not added, and the cast fragment otherwise.
     */
    public static <T> void getFragmentInNull(AppCompatActivity baseActivity, Class<T> cls, ResultCallback<T> fileResultCallback) {
        Fragment fragment = baseActivity.getSupportFragmentManager().findFragmentByTag(cls.getName());
        if (fragment == null || !fragment.isAdded()) {
            fileResultCallback.onResult(null);
        } else {
            fileResultCallback.onResult(cls.cast(fragment));
        }
    }
}
