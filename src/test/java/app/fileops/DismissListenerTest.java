package app.fileops;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // App joins the build with the calls issue
public class DismissListenerTest {
    @Test
    public void clickDismissesTheDialog() {
        Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
        dialog.show();
        assertTrue(dialog.isShowing());

        new DismissListener(dialog).onClick(new View(dialog.getContext()));

        assertFalse(dialog.isShowing());
    }
}
