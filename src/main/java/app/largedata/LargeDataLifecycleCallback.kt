/*
 * Activity lifecycle callback that frees LargeDataStorage entries when an activity annotated with
 * DataKey finishes; every other callback is empty. Each key named in the annotation is looked up
 * in the activity's intent, either directly or inside the bundle extra "map", to get the int id
 * that LargeDataStorage.add returned. That id is then removed from storage.
 */
package app.largedata

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import app.lifecycle2.ActivityCallbacks
import com.melsanor.support.media.UMULog

class LargeDataLifecycleCallback : ActivityCallbacks {
    override fun onActivityInitialized(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {

    }

    override fun onActivityConfigChanged(activity: Activity?, newConfig: Configuration?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityFinished(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityAttached(activity: Activity?) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        UMULog.e("LargeDataLifecycle", "onActivityDestroyed $activity")
        // Skipping destruction caused by a configuration change keeps the data for the recreated
        // activity, which receives the same intent.
        if (activity.isFinishing && !activity.isChangingConfigurations) {
            val annotationClazz: Class<DataKey> = DataKey::class.java
            if (activity.javaClass.isAnnotationPresent(annotationClazz)) {
                //清理key对应的数据
                val annotation = activity.javaClass.getAnnotation(annotationClazz) as DataKey
                annotation.let {
                    for (k in it.value) {
                        if (it.isBundle) {
                            val args = activity.intent.getBundleExtra("map")
                            // A missing bundle or key yields id 0, which generateId never returns,
                            // so nothing is removed.
                            LargeDataStorage.remove(args?.getInt(k, 0) ?: 0)
                        } else {
                            LargeDataStorage.remove(activity.intent.getIntExtra(k, 0))
                        }
                    }

                }

            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
