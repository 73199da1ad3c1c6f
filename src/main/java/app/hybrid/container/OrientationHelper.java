/*
 * Applies an OrientationData request to an Activity's requested orientation, using the current
 * screen orientation reported by ScreenUtil. Requests with a valid lock force an orientation.
 * Requests that carry a lock flag but whose lock is not valid clear any lock back to UNSPECIFIED.
 * Requests without a lock flag switch orientation only when the screen does not already match. If
 * the Activity was unspecified beforehand, it is then set back to UNSPECIFIED.
 */
package app.hybrid.container;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import app.density.ScreenUtil;
import com.melsanor.hybrid.modules.container.model.OrientationData;

public class OrientationHelper {

    public static void setOrientation(@NonNull Activity context, @NonNull OrientationData orientationData) {
        // The value is compared below with ActivityInfo landscape constants and may also be passed
        // straight to setRequestedOrientation.
        int rotation = ScreenUtil.getScreenOrientation(context);
        if (orientationData.hasLockOrientation()) {
            if (orientationData.isLockOrientationValid()) {
                applyOrientation(context, rotation, orientationData.getOrientation());
            } else {
                unlockOrientation(context, rotation, orientationData.getOrientation());
            }
        } else {
            applyAutoOrientation(context, rotation, orientationData.getOrientation());
        }
    }

    /**
     * 应用方向设置
     */
    private static void applyOrientation(@NonNull Activity context, int rotation, int orientation) {
        // Orientation code 0 locks portrait and 1 locks landscape. Code 2 locks whatever
        // orientation the screen has now. Any other code leaves the requested orientation
        // unchanged.
        switch (orientation) {
            case 0:
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                // If the screen is already in reverse landscape, that value is kept, so the screen
                // is not turned 180 degrees by forcing plain LANDSCAPE.
                if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    // 当前已是横向，保持当前横向
                    context.setRequestedOrientation(rotation);
                } else {
                    // 当前不是横向，切换为横向
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case 2:
                // Locks to the rotation reported by ScreenUtil, whatever it is.
                context.setRequestedOrientation(rotation);
                break;
            default:
                // 未知的朝向，不做处理
                break;
        }
    }

    /**
     * 应用自动朝向的设置
     */
    private static void applyAutoOrientation(@NonNull Activity context, int rotation, int orientation) {
        // 记录原始朝向
        int originalOrientation = context.getRequestedOrientation();

        switch (orientation) {
            case 0:
                // A portrait request does nothing unless the screen is currently landscape or
                // reverse landscape. It returns before the restore step.
                if (rotation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        && rotation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    return;
                }
                // 当前为横向，切换为纵向
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                // If the screen is already landscape, the method returns early, so nothing is set
                // and nothing is restored.
                if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    return;
                }
                // 当前不是横向，切换为横向
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                // 未知的朝向，不做处理
                return;
        }
        // 设置了新的朝向后，若原始朝向未指定则恢复为未指定
        if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // Only when the Activity started as UNSPECIFIED does the forced portrait or landscape
            // value get replaced again. The requested orientation then ends as it began; a fixed
            // original orientation is overwritten and kept as the new value.
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * 解除锁定朝向
     */
    private static void unlockOrientation(@NonNull Activity context, int rotation, int orientation) {
        // Clearing the lock always sets UNSPECIFIED, whatever orientation was requested.
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
