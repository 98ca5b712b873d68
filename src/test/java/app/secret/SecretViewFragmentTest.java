/*
 * Covers the secret vault's category lists and its selection bar. Before each test, four files are
 * planted the way the vault stores them: each sits under the files dir, and its entry in the
 * "secret" preferences points back to Work. The app is then started, the vault is opened by a long
 * press on the home toolbar, and four key presses unlock it. One test checks the per-kind counts,
 * each list, sorting, refresh and opening a text file. The other restores, shares, opens with and
 * deletes from a selection. Device.runFor or Screen.settle follows every step that changes
 * screens, so each assertion reads the settled UI.
 */
package app.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.Device;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.explorer.Screen;
import secret.SecretFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SecretViewFragmentTest {
    /**
     * work is the folder every planted entry names as its origin, so restored files must appear
     * there. vault is the unlocked vault screen whose buttons and counters the tests read.
     */
    private File work;
    private MainActivity main;
    private SecretFragment vault;

    private SharedPreferences secret() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("secret", 0);
    }

    /** A file moved to the secret as the app moves it: into a folder of its own, its folder recorded. */
    private void hidden(String name) throws Exception {
        // The path is secret/<hashCode of name>/<name>, so each file sits in a folder of its own.
        // The preference key is that stored path and the value is Work. A later restore of a.txt
        // lands in work, which is what the restore test checks. commit writes synchronously, so
        // the entry exists before the app starts.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "secret/" + name.hashCode() + "/" + name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        secret().edit().putString(file.getPath(), work.getPath()).commit();
    }

    @Before
    public void unlockTheVault() throws Exception {
        work = new File(Device.storage(), "Work");
        work.mkdirs();
        for (String name : new String[]{"x.png", "y.mp4", "a.txt", "b.pdf"}) hidden(name);
        // Written before startApp, so both values are already present when the vault is first
        // opened.
        RuntimeEnvironment.getApplication().getSharedPreferences("rural", 0).edit()
                .putString("ScerateValuatPassword", "1234").putString("SEQURITYQUESTION", "Rex").commit();
        main = (MainActivity) Device.startApp();
        // The long press on the collapsing toolbar brings the vault to the top. runFor(1000) lets
        // that transition finish before Screen.top is cast to SecretFragment.
        main.homeFragment.view.findViewById(R.id.collapsing_toolbar).performLongClick();
        Device.runFor(1000);
        vault = (SecretFragment) Screen.top(main);
        // The four key buttons are clicked in order on the vault's password pad. runFor(500) lets
        // the unlock take effect before the tests touch the vault's view.
        for (int key : new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4}) vault.myPassword.findViewById(key).performClick();
        Device.runFor(500);
    }

    /**
     * Clicks one category button, waits, and returns the screen now on top. The cast fails if the
     * button did not open a SecretViewFragment.
     */
    private SecretViewFragment open(int list) {
        vault.view.findViewById(list).performClick();
        Device.runFor(1000);
        return (SecretViewFragment) Screen.top(main);
    }

    private String text(int id) {
        return ((TextView) vault.view.findViewById(id)).getText().toString();
    }

    @Test
    public void theVaultListsImagesVideosAndOtherFilesAndOpensThem() {
        // x.png counts as an image and y.mp4 as a video, while a.txt and b.pdf both fall under
        // files, giving "1", "1" and "2".
        assertEquals(Arrays.asList("1", "1", "2"), Arrays.asList(text(R.id.tv_secret_images), text(R.id.tv_secret_videos), text(R.id.tv_secret_files)));
        SecretViewFragment images = open(R.id.bt_secret_images);
        assertEquals("Images", ((TextView) images.view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("x.png"), Screen.names(images.view.findViewById(R.id.rcv)));
        // Back returns to the vault. The wait is needed before the next open, because open clicks
        // a view of the vault.
        main.onBackPressed();
        Device.runFor(1000);
        assertEquals(Arrays.asList("y.mp4"), Screen.names(open(R.id.bt_secret_videos).view.findViewById(R.id.rcv)));
        main.onBackPressed();
        Device.runFor(1000);

        SecretViewFragment files = open(R.id.bt_secret_files);
        RecyclerView list = files.view.findViewById(R.id.rcv);
        // Z-A puts b.pdf before a.txt. Refresh keeps that order, so the sort choice outlives a
        // reload of the list.
        Screen.menu(files.view.findViewById(R.id.bt_more), "Sort by");
        Screen.touch(Screen.dialog().findViewById(R.id.tv_name_za));
        assertEquals(Arrays.asList("b.pdf", "a.txt"), Screen.names(list));
        Screen.menu(files.view.findViewById(R.id.bt_more), "Refresh");
        assertEquals(Arrays.asList("b.pdf", "a.txt"), Screen.names(list));
        Screen.row(list, "a.txt").performClick();
        Device.runFor(500);
        // A plain tap on a .txt row opens it, starting an activity whose class name ends in
        // TxtActivity, rather than selecting it.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("TxtActivity"));
    }

    @Test
    public void theSelectionRestoresDeletesSharesAndOpensWith() throws Exception {
        SecretViewFragment files = open(R.id.bt_secret_files);
        RecyclerView list = files.view.findViewById(R.id.rcv);
        // A long press enters selection mode with the bar on top, titled "1 select".
        Screen.longPress(list, "a.txt");
        SecretSelectFragment bar = (SecretSelectFragment) Screen.top(main);
        assertEquals("1 select", ((TextView) bar.view.findViewById(R.id.tv_title)).getText().toString());
        bar.view.findViewById(R.id.bt_restore).performClick();
        Screen.settle();
        // The restore moves a.txt into work and removes its entry from the secret preferences,
        // taking them from 4 to 3. Only b.pdf stays in the files list.
        assertEquals("Restored 1/1", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(work, "a.txt").exists());
        assertEquals(3, secret().getAll().size());
        assertEquals(Arrays.asList("b.pdf"), Screen.names(list));

        Screen.systemChooser(main);
        Screen.longPress(list, "b.pdf");
        ((SecretSelectFragment) Screen.top(main)).view.findViewById(R.id.bt_share).performClick();
        Device.runFor(500);
        // The started intent wraps ACTION_SEND in EXTRA_INTENT. After sharing, the selection bar
        // is gone and the files list is on top again.
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(files, Screen.top(main));

        // "Open with" wraps ACTION_VIEW the same way. This time the bar stays on top, which the
        // next line relies on to reach its delete button.
        Screen.longPress(list, "b.pdf");
        Screen.menu(((SecretSelectFragment) Screen.top(main)).view.findViewById(R.id.bt_more), "Open with");
        assertEquals(Intent.ACTION_VIEW, ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        ((SecretSelectFragment) Screen.top(main)).view.findViewById(R.id.bt_delete).performClick();
        Screen.settle();
        // Deleting b.pdf empties the list. Back on the vault, the files counter then reads "0".
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), Screen.names(list));
        main.onBackPressed();
        Device.runFor(1000);
        assertEquals("0", text(R.id.tv_secret_files));
    }
}
