/*
 * Base listener with empty no-op hooks for app and activity lifecycle events, so subclasses
 * override only what they need.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 监听app生命周期.
 */
open class ActivityLifecycleListener {
	open fun onApplicationLaunch(app: Application) {}
	open fun onApplicationForeground(app: Application) {}
	open fun onApplicationBackground(app: Application) {}
	open fun onApplicationExit(app: Application) {}
	open fun onActivityPreCreated(activity: Activity, bundle: Bundle?) {}
	/**
	 * AppLifecycleManager calls this on activity start, and onActivityExit on stop.
	 */
	open fun onActivityEnter(activity: Activity) {}
	open fun onActivityExit(activity: Activity) {}
	open fun onActivityPaused(activity: Activity) {}
	open fun onActivityResumed(activity: Activity) {}
}
