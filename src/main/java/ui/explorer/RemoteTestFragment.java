/*
 * Shows a screen whose tv_remote label is reset on the main thread once per second, starting
 * immediately, for as long as the fragment stays added. Its more button shows a short sync toast
 * after checking that App.instance is set.
 */
package ui.explorer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;

import java.util.Objects;

public class RemoteTestFragment extends BaseFragment {
    public static final int NO_VALUE = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_remote_test;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handler is bound to the main looper so the posted runnable may touch views.
        final Handler handler = new Handler(Looper.getMainLooper());

        //================================================================================
        // NỘI DUNG CẬP NHẬT NHÃN
        //================================================================================
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the fragment is no longer added, the runnable returns without reposting
                // itself, which ends the loop.
                if (isAdded()) { // Kiểm tra Fragment đã được gắn vào hoạt động chưa
                    TextView tv = view.findViewById(R.id.tv_remote);


                    tv.setText("");

                    // Sắp xếp lần lặp tiếp theo
                    handler.postDelayed(this, 1000);
                }
            }
        }, 0);

        view.findViewById(R.id.bt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws NullPointerException if App.instance is null, before the toast is shown.
                Objects.requireNonNull(App.instance);
                Toast.makeText(activity, "Sync " + Boolean.FALSE, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
