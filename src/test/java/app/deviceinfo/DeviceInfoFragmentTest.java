/*
 * Sets the build fields and screen size first, then opens the About phone screen from the Home
 * menu. It checks each value the screen prints and how full its two arcs are.
 */
package app.deviceinfo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.Shell;
import com.belnofen.file.manager.activities.MainActivity;
import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The qualifiers give 360x640 dp at xhdpi, which is twice the dp count in pixels, so 720x1280. The
 * diagonal of about 1468.6 px over 320 dpi is the 4.59 inches asserted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceInfoFragmentTest {
    private View screen;

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutPhoneShowsTheDeviceItsScreenAndItsMemory() {
        // Set before the app starts, so the screen reads these build values when it is built.
        ShadowBuild.setModel("Pixel 8");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setBoard("shiba");
        ShadowBuild.setHardware("zuma");
        ShadowBuild.setVersionRelease("15");
        MainActivity main = Shell.start();

        main.homeFragment.view.findViewById(R.id.menu).performClick();
        Shell.pick(R.id.menu_about_phone);
        screen = Shell.screen(main, DeviceInfoFragment.class).getView();

        assertEquals("Pixel 8", text(R.id.tv_model));
        assertEquals("Google", text(R.id.tv_device));
        assertEquals("shiba", text(R.id.tv_board));
        assertEquals("zuma", text(R.id.tv_hardware));
        assertEquals("15", text(R.id.tv_android_version));
        assertEquals("720x1280", text(R.id.tv_resolution));
        assertEquals("4.59 inches", text(R.id.tv_screen_size));
        // 4 GB of RAM with 1 GB free; 64 GB of storage with 16 GB free; both show used / total.
        assertEquals("4 GB", text(R.id.tv_ram));
        assertEquals("3 GB / 4 GB", text(R.id.tv_ram_arc));
        // 3 GB used of 4 GB gives 75 percent, the same fraction the storage arc shows for 48 of 64
        // GB.
        assertEquals(75, ((ArcProgress) screen.findViewById(R.id.arc_ram)).getProgress());
        assertEquals("64 GB", text(R.id.tv_storage));
        assertEquals("48 GB / 64 GB", text(R.id.tv_rom_arc));
        assertEquals(75, ((ArcProgress) screen.findViewById(R.id.arc_rom)).getProgress());
    }
}
