package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.activities.SplashActivity;

public class SplashAdLoader extends i8.a.a_2 {

    public final SplashActivity activity;

    public SplashAdLoader(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g8.m_2 loadAdError) {
        activity.appOpenAdHolder = null;
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        Log.e("loadAdError", "--) " + loadAdError.b);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void b(Object o) {
        i8.a ad = (i8.a) o;
        activity.appOpenAdHolder = ad;
        Log.e("app_open_ads", "load ");
        if (activity.appOpenAdHolder != null) {
            activity.appOpenAdHolder.b(new MainRedirectCallback(this));
            activity.appOpenAdHolder.c(activity);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(335544320));
            activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            activity.finish();
        }
    }
}
