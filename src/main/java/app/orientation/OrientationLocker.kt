/*
 * Holds non-compact screens in one orientation while any registered activity is locked. The first
 * lock, when nothing is saved, takes the orientation from the activity's request or the current
 * rotation and stores it in savedOrientation. Later locks, and fresh creates through
 * restoreOrientation, reuse that stored value, so every locked activity shares it. Unlocking the
 * last registered activity resets it to -1. Every public path returns early on compact displays,
 * and ActivityInjector forwards attach and detach to lock and unlock.
 */
package app.orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Surface
import com.melsanor.foundation.framework.DisplaySize
import java.util.WeakHashMap

/**
 * 横竖屏锁定logic
 */
object OrientationLocker {

    /** The object as Java callers name it. */
    @JvmField
    val instance: OrientationLocker = this
    /**
     * Used as a weak set: keys are the locked activities, and every value is presentMarker. An
     * entry drops once its activity is garbage collected.
     */
    private val activities: WeakHashMap<Activity, Any> = WeakHashMap()
    private val presentMarker: Any = Any()
    /**
     * -1 means nothing is saved. The value is shared by all locked activities.
     */
    private var savedOrientation: Int = -1

    /**
     * Maps display rotation to a fixed orientation, e.g. ROTATION_90 gives LANDSCAPE. An unknown
     * rotation falls back to the configuration's portrait or landscape.
     */
    private fun currentOrientation(activity: Activity): Int {
        val rotation = activity.windowManager.defaultDisplay.rotation
        return when (rotation) {
            Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> {
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
    }


    /**
     * 锁定屏幕方向
     */
    fun lock(activity: Activity) {
        if (DisplaySize.isCompact()) return
        activities[activity] = presentMarker
        if (savedOrientation != -1) {
            activity.requestedOrientation = savedOrientation
        } else {
            savedOrientation = applyOrientation(activity)
        }
    }

    /**
     * 解锁屏幕方向
     */
    fun unlock(activity: Activity) {
        if (DisplaySize.isCompact()) return
        activities.remove(activity)
        // The saved orientation is cleared only when no registered activity is left.
        if (activities.isEmpty()) {
            savedOrientation = -1
        }
    }

    /**
     * 判断orientation，锁定activity
     * Keeps an already fixed requested orientation, otherwise sets one from the current device rotation.
     */
    fun applyOrientation(activity: Activity): Int {
        when (activity.requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {}

            else -> activity.requestedOrientation = currentOrientation(activity)
        }
        // lock stores this return value as the shared orientation.
        return activity.requestedOrientation
    }

    /**
     * 恢复老的方向
     */
    fun restoreOrientation(activity: Activity, savedInstanceState: Bundle?) {
        // Applies only to a fresh create with no saved state while some activity is locked.
        if (!DisplaySize.isCompact() && activities.isNotEmpty() && savedInstanceState == null) {
            activity.requestedOrientation = savedOrientation
        }
    }

    /**
     * 保存当前方向
     */
    fun rememberOrientation(activity: Activity, orientation: Int) {
        // The first remembered value wins. Later calls are ignored until the last unlock resets it
        // to -1.
        if (!DisplaySize.isCompact() && savedOrientation == -1) {
            savedOrientation = orientation
        }
    }

    // The names BaseActivity and LiveCreateActivity call these by.
    fun onActivityCreate(activity: Activity, savedInstanceState: Bundle?) = restoreOrientation(activity, savedInstanceState)

    fun onOrientationRequested(activity: Activity, orientation: Int) = rememberOrientation(activity, orientation)

    /**
     * Static entry points for Java callers, mapped onto lock and unlock.
     */
    object ActivityInjector {
        @JvmStatic
        fun attach(activity: Activity) = lock(activity)

        @JvmStatic
        fun detach(activity: Activity) = unlock(activity)
    }
}
