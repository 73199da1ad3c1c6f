/*
 * Passes each lifecycle event to every registered ActivityCallbacks. This covers the platform's
 * ActivityLifecycleCallbacks methods and the extra ones declared by ActivityCallbacks. Callbacks
 * run in registration order on the caller's thread. A callback added twice receives each event
 * twice, because the list has no duplicate check and no removal. Nothing in this class registers
 * the list with an Application, so events arrive only through whoever calls these methods, such as
 * ActivityLifecycleManager.
 */
package app.lifecycle2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ActivityCallbackList implements ActivityCallbacks{
    /**
     * Callbacks must not be added from inside a dispatched event, because changing the ArrayList
     * during the for-each loop makes its iterator throw ConcurrentModificationException.
     */
    private final List<ActivityCallbacks> callbacks = new ArrayList<>();

    @Override
    public void onActivityAttached(Activity activity) {
        // An exception thrown by one callback ends the loop, so later callbacks miss that event;
        // the same holds for every dispatch method below.
        for (ActivityCallbacks c : callbacks) {
            c.onActivityAttached(activity);
        }
    }

    /**
     * Callers must pass a non-null callback: a null entry is stored and throws
     * NullPointerException on each later dispatch when the loop reaches it.
     */
    public void addCallback(ActivityCallbacks callback) {
        callbacks.add(callback);
    }

    @Override
    public void onActivityInitialized(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityInitialized(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityConfigChanged(Activity activity, Configuration newConfig) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityConfigChanged(activity, newConfig);
        }
    }

    @Override
    public void onActivityFinished(@NonNull Activity activity) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityFinished(activity);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        for (ActivityCallbacks c : callbacks) {
            c.onActivityStopped(activity);
        }
    }
}
