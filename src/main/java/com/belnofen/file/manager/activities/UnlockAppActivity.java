/*
 * Builds the PIN screen for a locked app: onCreate reads the guarded package from the intent,
 * finds the lock icon, the four PIN dots and the indicator view, and fills a three-column grid
 * with the keys from PassCodeFragment. The keypad adapter gets this activity for both of its first
 * two arguments, and the views, the pinInput buffer and lockedPackage are public fields. The home
 * button and onHomeClick both take the user away from the locked app.
 */
package com.belnofen.file.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.util.ArrayList;

import app.ui.PinKeypadAdapter;
import app.ui.HomeButtonListener;
import applock.KeyItem;
import applock.PassCodeFragment;

/**
 * PIN screen shown by LockAppService over a locked app; the keypad is handled by
 * PinKeypadAdapter.
 */
public class UnlockAppActivity extends AppCompatActivity {
    /**
     * Extra key under which the caller passes the package name; without it lockedPackage stays
     * null.
     */
    public static final String EXTRA_PACKAGE = "package";

    public View lockIcon;
    public ImageView pinDot1, pinDot2, pinDot3, pinDot4;
    /**
     * Starts empty each time the activity is created, because it is a plain field and is not
     * restored from savedInstanceState.
     */
    public StringBuffer pinInput = new StringBuffer();
    public View pinIndicator;
    /**
     * The locked app this screen guards.
     */
    public String lockedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_app);
        lockedPackage = getIntent().getStringExtra(EXTRA_PACKAGE);

        lockIcon = findViewById(R.id.iconLock);
        pinDot1 = findViewById(R.id.imgIn1);
        pinDot2 = findViewById(R.id.imgIn2);
        pinDot3 = findViewById(R.id.imgIn3);
        pinDot4 = findViewById(R.id.imgIn4);
        pinIndicator = findViewById(R.id.viewIn);
        // HomeButtonListener is given this activity.
        findViewById(R.id.bt_home).setOnClickListener(new HomeButtonListener(this));

        ArrayList<KeyItem> keyItems = PassCodeFragment.keypadKeys();

        RecyclerView keyList = findViewById(R.id.rcvKeyInput);
        // Three columns lay the keys out as rows of three.
        keyList.setLayoutManager(new GridLayoutManager(this, 3));
        keyList.setAdapter(new PinKeypadAdapter(this, this, keyItems));
    }

    /**
     * Leaves the locked app for the home screen.
     */
    public void onHomeClick(View view) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the launcher come up as its own task rather than inside the locked app's
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing removes the PIN screen, so it is not waiting behind the launcher when the user
        // comes back.
        finish();
    }
}
