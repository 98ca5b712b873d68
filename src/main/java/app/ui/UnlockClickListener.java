package app.ui;

import android.view.View;

import com.belnofen.file.manager.activities.UnlockAppActivity;

public class UnlockClickListener implements View.OnClickListener {

    public final UnlockAppActivity activity;

    public UnlockClickListener(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onHomeClick(view);
    }
}
