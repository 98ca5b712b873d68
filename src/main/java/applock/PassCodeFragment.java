/*
 * Passcode entry screen: a three-column grid of keys is handled by PinKeypadHandler, which is
 * given this fragment, beside four dot views. resetInput clears the dots together with
 * passcodeBuffer. The title says whether the entry turns the lock off or sets a new passcode,
 * based on the stored flag when the view is created. animateShake starts two animation chains, one
 * on the dots row and one on the lock icon, which continue in SlideInputRunnable and
 * HintShakeToRight. On leaving the screen, the lock service is started or stopped to match the
 * flag.
 */
package applock;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.tools.appLocks.LockAppService;

import helpers.StringUtils;
import ui.explorer.BaseFragment;

import java.util.ArrayList;

public class PassCodeFragment extends BaseFragment {

    public View dotsRow;
    public RecyclerView keyList;
    public View lockIcon;
    public TextView titleText;
    public ImageView dot1, dot2, dot3, dot4;
    public String passcode;
    public StringBuffer passcodeBuffer = new StringBuffer();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs when the screen is removed, so the flag's value at that moment decides whether
        // LockAppService keeps running.
        if (AppLockPrefs.isLockEnabled()) {
            App.instance.startLockService();
        } else {
            Application app = App.instance;
            app.stopService(new Intent(app, LockAppService.class));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lookups go through this.view, the root held by BaseFragment, rather than through the
        // view parameter.
        keyList = this.view.findViewById(R.id.rcvKeyInput);
        dot1 = this.view.findViewById(R.id.imgIn1);
        dot2 = this.view.findViewById(R.id.imgIn2);
        dot3 = this.view.findViewById(R.id.imgIn3);
        dot4 = this.view.findViewById(R.id.imgIn4);
        dotsRow = this.view.findViewById(R.id.viewIn);
        titleText = this.view.findViewById(R.id.tv_title);
        lockIcon = this.view.findViewById(R.id.iconLock);

        // choose title based on current lock state
        titleText.setText(AppLockPrefs.isLockEnabled() ? "Turn passcode off" : "Enter new passcode");

        ArrayList<KeyItem> keyItems = keypadKeys();

        // Three columns for 12 keys give four rows: 1-3, 4-6, 7-9, then the hidden "10", 0 and
        // delete, which keeps 0 in the middle column.
        keyList.setLayoutManager(new GridLayoutManager(activity, 3));
        keyList.setAdapter(new PinKeypadHandler(this, activity, keyItems));
    }

    /** The keys of the passcode pad, in grid order; the unlock screen shows the same pad. */
    public static ArrayList<KeyItem> keypadKeys() {
        ArrayList<KeyItem> keyItems = new ArrayList<>();
        keyItems.add(new KeyItem("1", ""));
        keyItems.add(new KeyItem("2", "ABC"));
        keyItems.add(new KeyItem("3", "DEF"));
        keyItems.add(new KeyItem("4", "GHI"));
        keyItems.add(new KeyItem("5", "JKL"));
        keyItems.add(new KeyItem("6", "MNO"));
        keyItems.add(new KeyItem("7", "PQRS"));
        keyItems.add(new KeyItem("8", "TUV"));
        keyItems.add(new KeyItem("9", "WXYZ"));
        keyItems.add(new KeyItem("10", ""));
        keyItems.add(new KeyItem("0", ""));
        keyItems.add(new KeyItem("11", "Delete"));
        return keyItems;
    }

    public void resetInput() {
        // Clears the buffer and the selected state of all four dots together.
        passcodeBuffer = new StringBuffer();

        dot1.setSelected(false);
        dot2.setSelected(false);
        dot3.setSelected(false);
        dot4.setSelected(false);
        dotsRow.requestLayout();
    }

    /**
     * Each chain runs animateTranslationX with 100 over 50 ms, then -100 over 100 ms, then hands
     * off: the dots row to SlideInputRunnable and the lock icon to HintShakeToRight. Both chains
     * start at the same moment.
     */
    public final void animateShake() {
        // shake input row
        StringUtils.animateTranslationX(dotsRow, 100f, 50)
                .withEndAction(() ->
                        StringUtils.animateTranslationX(dotsRow, -100f, 100)
                                .withEndAction(new SlideInputRunnable(this))
                                .start()
                ).start();

        // shake lock icon
        StringUtils.animateTranslationX(lockIcon, 100f, 50)
                .withEndAction(() ->
                        StringUtils.animateTranslationX(lockIcon, -100f, 100)
                                .withEndAction(new HintShakeToRight(this))
                                .start()
                ).start();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pass_code;
    }
}
