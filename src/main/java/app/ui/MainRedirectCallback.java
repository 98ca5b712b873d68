package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.belnofen.file.manager.activities.MainActivity;

public class MainRedirectCallback extends g8.l_2 {

    public final SplashAdLoader owner;

    public MainRedirectCallback(SplashAdLoader owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void a() {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void b(g8.a adError) {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    @Override public void c() {}
}
