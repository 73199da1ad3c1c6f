package aiscore;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

/**
 * Whether the device has headroom for heavy per-frame effects (background blur): a declared
 * media performance class, else a nominal 6 GB of memory (reported a little lower) and 8 cores
 * on a device that is not low-RAM.
 */
public class DeviceCapability {

    public static boolean isHighEndDevice(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && Build.VERSION.MEDIA_PERFORMANCE_CLASS >= Build.VERSION_CODES.S) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.isLowRamDevice()) {
            return false;
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memory);
        return memory.totalMem >= 5_500L * 1024 * 1024 && Runtime.getRuntime().availableProcessors() >= 8;
    }
}
