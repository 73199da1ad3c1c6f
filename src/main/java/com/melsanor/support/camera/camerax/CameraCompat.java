/*
 * Decides whether the device screen is compatible with the camera. Only Huawei devices whose model
 * contains TAH- are checked: their real screen size is read from the WindowManager, ordered so
 * that width is the longer side, and rejected when width over height is 4:3 or narrower. Every
 * other device passes.
 */
package com.melsanor.support.camera.camerax;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.library.util.DeviceInfo;

public final class CameraCompat {

    /**
     * Uses getRealSize, so the value includes system bars; returns -1 when no WindowManager is
     * available, and getScreenWidth does the same.
     */
    private static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    private static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.x;
    }

    /**
     * 判断当前设备是否兼容
     */
    public static boolean isDisplayCompatible(@NonNull final Context context) {
        final String brand = DeviceInfo.getBrand();
        final String model = DeviceInfo.getModel();
        if (brand.contains("HUAWEI") && model.contains("TAH-")) {
            int screenWidth = getScreenWidth(context);
            int screenHeight = getScreenHeight(context);
            // If either size is unknown, the check is skipped and the device counts as compatible.
            if (screenWidth < 0 || screenHeight < 0) {
                return true;
            }

            //保证宽大于高
            if (screenWidth < screenHeight) {
                // Swaps the two values without a temporary variable: for 1536 by 2048, width
                // becomes 3584, height becomes 1536, then width becomes 2048.
                screenWidth += screenHeight;
                screenHeight = screenWidth - screenHeight;
                screenWidth = screenWidth - screenHeight;
            }

            Log.d("CameraApi", "hasFrontCamera: " + model + ", width = " + screenWidth + ", height = " + screenHeight);
            // Float division avoids integer truncation: 1200 by 1000 gives 1.2, which is not above
            // 4/3, so it returns false, while 2560 by 1600 gives 1.6 and passes.
            if (screenWidth * 1.0f / screenHeight <= (4 * 1.0 / 3)) {
                //宽高比 不大于 4:3 时视为不兼容
                return false;
            }
        }
        return true;

    }
}
