/*
 * Holds a process-wide pair of Android logger and main-thread support, built once in the static
 * initializer. DEFAULT stays null off Android or when creation fails, so getInstance may return
 * null and callers should check isAvailable first.
 */
package app.eventbus.android;

import org.greenrobot.eventbus.Logger;

import org.greenrobot.eventbus.MainThreadSupport;

public abstract class AndroidComponents {

    public final Logger config;
    public final MainThreadSupport mainThreadSupport;

    public AndroidComponents(Logger config, MainThreadSupport mainThreadSupport) {
        this.config = config;
        this.mainThreadSupport = mainThreadSupport;
    }

    /**
     * 检查是否存在Android端 (存在Android的MainLooper)
     */
    public static boolean isAvailable() {
        return DEFAULT != null;
    }

    public static AndroidComponents getInstance() {
        return DEFAULT;
    }

    private static final AndroidComponents DEFAULT;

    static {
        AndroidComponents maybeAndroidComponents = null;
        // Having a main looper is the test for running on Android.
        if (AndroidComponentsDetector.hasMainLooper()) {
            maybeAndroidComponents = AndroidComponentsDetector.createInstance();
        }
        DEFAULT = maybeAndroidComponents;
    }
}
