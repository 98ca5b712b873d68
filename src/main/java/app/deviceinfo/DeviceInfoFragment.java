/*
 * Fills a device-info screen once its view exists. Build fields go straight into text views, and
 * the display's real pixel size and DPI give a resolution and an inch diagonal. ActivityManager
 * memory info gives RAM, and StatFs on the data directory gives storage. onViewCreated drives
 * everything: it calls getTotalRam, getTotalRom and getAvailableRom for raw byte counts and
 * formatSize to render them. Nothing is cached, so every helper queries the system afresh.
 */
package app.deviceinfo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.belnofen.file.manager.R;

import app.ads.AdManager;
import ui.explorer.BaseFragment;

import java.text.DecimalFormat;

public class DeviceInfoFragment extends BaseFragment {
    @Override
    @SuppressLint("WrongConstant")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new DisplayMetrics();
        super.onViewCreated(view, savedInstanceState);
        AdManager.getInstance().loadBanner(this.activity, (FrameLayout) view.findViewById(R.id.al_banner));
        ((TextView) view.findViewById(R.id.tv_model)).setText(Build.MODEL);
        ((TextView) view.findViewById(R.id.tv_device)).setText(Build.MANUFACTURER);
        ((TextView) view.findViewById(R.id.tv_board)).setText(Build.BOARD);
        ((TextView) view.findViewById(R.id.tv_hardware)).setText(Build.HARDWARE);
        ((TextView) view.findViewById(R.id.tv_android_version)).setText(Build.VERSION.RELEASE);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics2);
        Point point;
        point = new Point();
        try {
            // Real size includes system decorations; called reflectively
            Display.class.getMethod("getRealSize", Point.class).invoke(defaultDisplay, point);
            int x = point.x;
            int y = point.y;
            ((TextView) view.findViewById(R.id.tv_resolution)).setText(x + "x" + y);
            // Diagonal in inches from the physical width and height
            double sqrt = Math.sqrt(Math.pow(x / displayMetrics2.xdpi, 2.0d) + Math.pow(y / displayMetrics2.ydpi, 2.0d));
            ((TextView) view.findViewById(R.id.tv_screen_size)).setText(new DecimalFormat("#.00").format(sqrt) + " inches");
        } catch (Exception e) {
            // If the reflective call fails, the resolution and screen-size labels stay unset, but
            // the memory and storage sections below still fill in.
            e.printStackTrace();
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        TextView tvRam = view.findViewById(R.id.tv_ram);
        double totalMem = (memoryInfo.totalMem);
        // Picks a unit by base-1024 magnitude; for example, totalMem 4,000,000,000 gives log10
        // 9.602 / 3.0103 ≈ 3.19, truncated to 3, so the label reads 3.7 GB.
        int log = (int) (Math.log10(totalMem) / Math.log10(1024.0d));
        tvRam.setText(new DecimalFormat("#,##0.#").format(totalMem / Math.pow(1024.0d, log)) + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[log]);
        ((TextView) view.findViewById(R.id.tv_storage)).setText(formatSize(getTotalRom()));
        long totalRam = getTotalRam();
        ActivityManager.MemoryInfo memoryInfo2 = new ActivityManager.MemoryInfo();
        ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo2);
        // Used RAM is the total minus the available memory; for example, 4 GB total with 1.5 GB
        // available gives 2.5 GB used, and the arc shows 62 after the int cast truncates 62.5.
        long j = totalRam - memoryInfo2.availMem;
        ((ArcProgress) view.findViewById(R.id.arc_ram)).setProgress((int) ((((double) j) * 100.0d) / ((double) totalRam)));
        ((TextView) view.findViewById(R.id.tv_ram_arc)).setText(formatSize(j) + " / " + formatSize(totalRam));
        // The storage arc uses the same used-over-total percentage as RAM, with StatFs byte counts
        // for the data directory.
        long totalRom = getTotalRom();
        ((ArcProgress) view.findViewById(R.id.arc_rom)).setProgress((int) ((((double) (totalRom - getAvailableRom())) * 100.0d) / ((double) totalRom)));
        ((TextView) view.findViewById(R.id.tv_rom_arc)).setText(formatSize(totalRom - getAvailableRom()) + " / " + formatSize(totalRom));
    }

    /**
     * Attaches an empty argument bundle, so callers get a fragment with no configuration.
     */
    public static DeviceInfoFragment newInstance() {
        Bundle args = new Bundle();
        DeviceInfoFragment fragment = new DeviceInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Integer division truncates within each range, so 1,572,864 bytes (1.5 MB) shows as "1 MB".
     * Negative sizes match no range and fall through to the final " Bytes" branch.
     */
    public final String formatSize(long size) {
        String suffix = null;

        if (size >= 0 && size < 1024) {
            suffix = size + " B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            size = size / 1024;
            suffix = size + " KB";
        } else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
            size = size / (1024 * 1024);
            suffix = size + " MB";
        } else if (size >= 1024L * 1024 * 1024 && size < 1024L * 1024 * 1024 * 1024) {
            size = size / (1024 * 1024 * 1024);
            suffix = size + " GB";
        } else if (size >= 1024L * 1024 * 1024 * 1024) {
            size = size / (1024L * 1024 * 1024 * 1024);
            suffix = size + " TB";
        } else {
            suffix = size + " Bytes";
        }
        return suffix;
    }

    /**
     * Multiplies the free blocks available to the app by the block size; for example, 1,000,000
     * blocks of 4096 bytes gives 4,096,000,000 bytes.
     */
    public final long getAvailableRom() {
        android.os.StatFs statFs = new android.os.StatFs(Environment.getDataDirectory().getPath());
        long a = statFs.getAvailableBlocksLong();
        long b = statFs.getBlockSizeLong();
        return a * b;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_device_info;
    }

    /**
     * Reports the full capacity of the filesystem holding the data directory, as block count times
     * block size, whether used or not.
     */
    public final long getTotalRom() {
        android.os.StatFs statFs = new android.os.StatFs(Environment.getDataDirectory().getPath());
        long a = statFs.getBlockCountLong();
        long b = statFs.getBlockSizeLong();
        return a * b;
    }

    /**
     * Reads the same totalMem as onViewCreated's first memory query; it goes through getActivity,
     * so the fragment must be attached.
     */
    public final long getTotalRam() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }
}
