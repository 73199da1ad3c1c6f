/*
 * Puts an activity's window into an immersive full-screen mode and hides the system bars again
 * when they reappear. The activity is held weakly, and each entry point and the visibility
 * listener first check it and do nothing once it has been collected. enableImmersive sets the bar
 * colors and window flags and installs the visibility listener. onWindowFocusChanged hides the
 * bottom UI menu again whenever it receives true.
 */
package app.fullscreen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melsanor.support.media.UMULog;

import java.lang.ref.WeakReference;

import app.dialog3.ActivityResolver;

import app.density.ScreenUtil;

public class FullScreenHelper {

    /**
     * Weak, so the helper and the listener it installs do not keep a finished activity alive.
     */
    private final WeakReference<Activity> activityRef;

    private FullScreenHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Each call builds a new helper; nothing is cached between calls.
     */
    public static FullScreenHelper of(Activity activity){
        return new FullScreenHelper(activity);
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        UMULog.e("FullScreenHelper", "proxyOnWindowFocusChange " + hasWindowFocus);
        if(activityRef.get() == null)
            return;

        // Losing focus is ignored; only regaining it hides the bottom menu again.
        if (hasWindowFocus) {
            ActivityResolver.hideBottomUIMenu(activityRef.get());
        }
    }

    public void enableImmersive(){
        if(activityRef.get() == null)
            return;

        final Window window = activityRef.get().getWindow();
        final View decorView = window.getDecorView();

        window.setNavigationBarColor(Color.BLACK);
        // With the light status bar flag on API 23+ the status bar icons are drawn dark.
        window.setStatusBarColor(Color.TRANSPARENT);
        // Keeps the screen awake and hides the status bar through the fullscreen flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The light status bar flag only exists from API 23, and it is ORed into the current
        // visibility so that flags already set are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int t = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(t);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // A zero fullscreen bit means the system bars have come back, and ScreenUtil then decides
        // whether the bottom menu stays visible or is hidden again.
        decorView.setOnSystemUiVisibilityChangeListener((visibility) -> {
            if (activityRef.get() == null) {
                UMULog.d("FullScreenHelper", "mWeakRef.get() == null");
                return;
            }
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                UMULog.d("FullScreenHelper", "onSystemUiVisibilityChange");
                if (ScreenUtil.shouldShowBottomUIMenu(activityRef.get())) {
                    UMULog.d("FullScreenHelper", "justNotHideBottomUIMenu execute");
                    ActivityResolver.justNotHideBottomUIMenu(activityRef.get());
                } else {
                    UMULog.d("FullScreenHelper", "hideBottomUIMenu execute");
                    ActivityResolver.hideBottomUIMenu(activityRef.get());
                }
            }
        });
    }
}
