/*
 * Shows the pin pad until the pad reports completion, then switches to the vault and fills in its
 * three counts. Each vault button opens a SecretViewFragment for one list, and the counts are
 * refreshed when that fragment is dismissed. The forgot link opens a dialog whose OK press goes to
 * AnswerCheckListener together with the stored answer and the pin view.
 */
package secret;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.views.MyPassword;

import java.io.File;

import app.password.ui.AnswerCheckListener;
import app.secret.PasswordCompleteListener;
import app.secret.SecretViewFragment;
import app.share.FileIconHelper;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

/**
 * The secret vault: the pin pad first (a forgotten pin is reset by the security question's
 * answer), then the three vault lists (images, videos, more files) with their counts.
 */
public class SecretFragment extends BaseFragment implements MyPassword.PasswordCallback, PasswordCompleteListener {
    public MyPassword myPassword;
    public View vaultView;
    public View forgotView;

    @Override
    public int getLayout() {
        return R.layout.fragment_secret;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myPassword = view.findViewById(R.id.my_password);
        // Hands MyPassword this fragment as its callback so the pin pad can report back to this
        // screen.
        myPassword.callback = this;
        vaultView = view.findViewById(R.id.view_vault);
        forgotView = view.findViewById(R.id.tv_forgot_password);
        forgotView.setOnClickListener(v -> askSecurityQuestion());
        // The values 1, 2 and 3 go through unchanged as SecretViewFragment.fileType for the
        // images, videos and files buttons.
        view.findViewById(R.id.bt_secret_images).setOnClickListener(v -> openVault(1));
        view.findViewById(R.id.bt_secret_videos).setOnClickListener(v -> openVault(2));
        view.findViewById(R.id.bt_secret_files).setOnClickListener(v -> openVault(3));
    }

    @Override
    public void onPasswordComplete() {
        myPassword.setVisibility(View.GONE);
        forgotView.setVisibility(View.GONE);
        // Screens are switched by visibility alone, and the counts are first computed only after
        // the pin is complete.
        vaultView.setVisibility(View.VISIBLE);
        updateCounts();
    }

    /**
     * The right answer to the security question resets the pin, so a new one can be set.
     */
    public void askSecurityQuestion() {
        Dialog dialog = new Dialog(activity, R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(R.layout.item_sequrity_question);
        // The stored answer is read each time the dialog opens. It is handed to
        // AnswerCheckListener along with the input view, the pin view and the dialog.
        String answer = activity.getSharedPreferences("rural", Context.MODE_PRIVATE).getString("SEQURITYQUESTION", "");
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new AnswerCheckListener(myPassword, answer, dialog.findViewById(R.id.nick_name), dialog));
        dialog.show();
    }

    public void openVault(int fileType) {
        SecretViewFragment fragment = SecretViewFragment.newInstance();
        fragment.fileType = fileType;
        fragment.onDismiss = result -> {
            // updateCounts reads view, so this callback skips it when the fragment is no longer
            // added or has no view.
            if (isAdded() && view != null) {
                updateCounts();
            }
        };
        add(activity, fragment);
    }

    /**
     * Counts the hidden files of each list by the same types SecretViewFragment uses.
     */
    public void updateCounts() {
        int images = 0, videos = 0, others = 0;
        // Rescans every hidden file on each call, so the cost grows with the number of files in
        // the vault.
        for (File f : FileUtils.getHiddenFiles()) {
            int t = FileIconHelper.getFileType(f.getPath(), false);
            // Type 8 counts as an image, 14 as a video, and every other type as a file, so the
            // three counts always add up to all hidden files.
            if (t == 8) {
                images++;
            } else if (t == 14) {
                videos++;
            } else {
                others++;
            }
        }
        ((TextView) view.findViewById(R.id.tv_secret_images)).setText(String.valueOf(images));
        ((TextView) view.findViewById(R.id.tv_secret_videos)).setText(String.valueOf(videos));
        ((TextView) view.findViewById(R.id.tv_secret_files)).setText(String.valueOf(others));
    }
}
