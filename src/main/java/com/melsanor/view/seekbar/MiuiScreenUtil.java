/*
 * Converts dp and sp sizes to whole pixels using the system display metrics, and reports whether
 * the device exposes the "ro.miui.ui.version.name" system property. The property check runs once
 * and its result is kept in a static Boolean. Below Android O it loads the system build.prop file
 * into a shared Properties object and looks for the key. From O onward it reads the property
 * through reflection on android.os.SystemProperties.
 */
package com.melsanor.view.seekbar;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

class MiuiScreenUtil {
    private static Properties buildProps = new Properties();
    /**
     * Null until the first isMiui call; every later call returns the stored answer without
     * touching the file system or reflection.
     */
    private static Boolean cachedMiui;

    MiuiScreenUtil() {
    }

    /**
     * The result is truncated, not rounded.
     */
    static int dpToPx(int i) {
        // Example: 10 dp at a density of 2.75 gives 27.5, which becomes 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) i, Resources.getSystem().getDisplayMetrics());
    }

    static boolean isMiui() {
        FileInputStream fileInputStream = null;
        if (cachedMiui != null) {
            return cachedMiui.booleanValue();
        }
        // Older releases are checked by reading the property file under the system root directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                buildProps.load(fileInputStream);
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                throw th;
            }
            // If loading failed, buildProps holds no entries, so the answer is false.
            cachedMiui = Boolean.valueOf(buildProps.containsKey("ro.miui.ui.version.name"));
        } else {
            try {
                // SystemProperties.get returns an empty string for an unset property, which gives
                // false. Any reflection or invocation failure also gives false through the catch
                // below.
                cachedMiui = Boolean.valueOf(!TextUtils.isEmpty((String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[]{String.class}).invoke(null, new Object[]{"ro.miui.ui.version.name"})));
            } catch (Exception e4) {
                cachedMiui = Boolean.valueOf(false);
            }
        }
        return cachedMiui.booleanValue();
    }

    /**
     * System metrics are used, so app-level font scaling is ignored.
     */
    static int spToPx(int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) i, Resources.getSystem().getDisplayMetrics());
    }
}
