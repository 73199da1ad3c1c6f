/*
 * Tracks whether the app has any started activity and reports each change to XApplication. Once
 * register is called, the callback object counts starts and stops. The first start dispatches
 * foreground, and the last stop dispatches background and sets the flag that isInBackground reads.
 * Creation and destruction also add and remove each activity in XApplication's list.
 */
package app.density;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.library.base.XApplication;

public class ActivityTracker {
    /**
     * Stays false until the last started activity stops, so it also reads false before any
     * activity has started.
     */
    private boolean mInBackground;

    /**
     * The holder class delays building the instance until getInstance first touches it, and JVM
     * class initialization builds it only once.
     */
    private static final class SingletonHolder {
        static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ActivityTracker() {
    }

    private final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Counts activities between onStart and onStop. Going from 0 to 1 means the app became
        // visible, and dropping back to 0 means nothing is visible.
        private int mStartCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if(activity != null) {
                XApplication.getInstance().addActivity(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartCount++;
            if (mStartCount == 1) {
                // foreground
                mInBackground = false;
                XApplication.getInstance().dispatchForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartCount--;
            if (mStartCount == 0) {
                // background
                mInBackground = true;
                XApplication.getInstance().dispatchBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            XApplication.getInstance().removeActivity(activity);
        }
    };

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    public boolean isInBackground() {
        return mInBackground;
    }
}
