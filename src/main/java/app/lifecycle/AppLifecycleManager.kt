/*
 * Singleton hub that fans app and activity lifecycle events, plus index, reset, toggle and
 * visibility operations, out to registered listeners. Two insertion-ordered sets hold the
 * listeners. Each dispatch walks its set while holding that set's lock, so an add from another
 * thread waits until the loop ends. Activity events flow in automatically only after
 * dispatchApplicationLaunch registers ActivityCallbacks with the Application, while foreground,
 * background and exit must be dispatched by outside callers. A listener that throws an Exception
 * is logged and skipped, so the rest still receive the event.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

object AppLifecycleManager {

    /** The object as Java callers name it. */
    @JvmField
    val instance: AppLifecycleManager = this
	/**
	 * LinkedHashSet ignores a listener that is already registered and keeps registration order for
	 * dispatch.
	 */
	private val lifecycleListeners = LinkedHashSet<ActivityLifecycleListener>()
	private val operationListeners = LinkedHashSet<OperationListener>()

	fun dispatchApplicationBackground(app: Application) {
		forEachListener(lifecycleListeners) { listener -> listener.onApplicationBackground(app) }
	}

	fun dispatchApplicationExit(app: Application) {
		forEachListener(lifecycleListeners) { listener -> listener.onApplicationExit(app) }
	}

	fun dispatchApplicationForeground(app: Application) {
		forEachListener(lifecycleListeners) { listener -> listener.onApplicationForeground(app) }
	}

	fun dispatchApplicationLaunch(app: Application) {
		forEachListener(lifecycleListeners) { listener -> listener.onApplicationLaunch(app) }
		// Each call registers another ActivityCallbacks, so call it once per process to get each
		// activity event once.
		app.registerActivityLifecycleCallbacks(ActivityCallbacks())
	}

	fun dispatchIndexChanged(index: Int) {
		forEachListener(operationListeners) { listener -> listener.onIndexChanged(index) }
	}

	fun dispatchReset() {
		forEachListener(operationListeners) { listener -> listener.onReset() }
	}

	fun dispatchToggle(enabled: Boolean) {
		forEachListener(operationListeners) { listener -> listener.onToggle(enabled) }
	}

	fun dispatchVisibility(visible: Boolean) {
		forEachListener(operationListeners) { listener -> listener.onVisibilityChanged(visible) }
	}

	fun addLifecycleListener(listener: ActivityLifecycleListener) {
		synchronized(lifecycleListeners) { lifecycleListeners.add(listener) }
	}

	fun addOperationListener(listener: OperationListener) {
		synchronized(operationListeners) { operationListeners.add(listener) }
	}

	fun dispatchActivityStarted(activity: Activity) {
		forEachListener(lifecycleListeners) { listener -> listener.onActivityEnter(activity) }
	}

	fun dispatchActivityStopped(activity: Activity) {
		forEachListener(lifecycleListeners) { listener -> listener.onActivityExit(activity) }
	}

	fun dispatchActivityPaused(activity: Activity) {
		forEachListener(lifecycleListeners) { listener -> listener.onActivityPaused(activity) }
	}

	fun dispatchActivityPreCreated(activity: Activity, bundle: Bundle?) {
		forEachListener(lifecycleListeners) { listener -> listener.onActivityPreCreated(activity, bundle) }
	}

	fun dispatchActivityResumed(activity: Activity) {
		forEachListener(lifecycleListeners) { listener -> listener.onActivityResumed(activity) }
	}

	private fun <T> forEachListener(set: Set<T>, action: (T) -> Unit) {
		synchronized(set) {
			for (listener in set) {
				try {
					action(listener)
				} catch (throwable: Exception) {
					Log.e("OperationManager", listener.toString(), throwable)
				}
			}
		}
	}

	/**
	 * Forwards only paused, pre-created, resumed, started and stopped; created, destroyed and
	 * save-state are ignored.
	 */
	private class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
		override fun onActivityDestroyed(activity: Activity) = Unit

		override fun onActivityPaused(activity: Activity) {
			dispatchActivityPaused(activity)
		}

		/**
		 * The platform delivers onActivityPreCreated only on Android 10 and later.
		 */
		override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
			dispatchActivityPreCreated(activity, savedInstanceState)
		}

		override fun onActivityResumed(activity: Activity) {
			dispatchActivityResumed(activity)
		}

		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

		override fun onActivityStarted(activity: Activity) {
			dispatchActivityStarted(activity)
		}

		override fun onActivityStopped(activity: Activity) {
			dispatchActivityStopped(activity)
		}
	}
}
