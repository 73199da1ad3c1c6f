package app.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A screen controller that follows its host activity through the application's lifecycle
 * callbacks: only the bound activity's events reach the onActivity* methods, and the last one is
 * kept as the lifecycle state ("onCreate" ... "onDestroy"). A start after a stop is also reported
 * as onActivityRestarted. The view and presenter are handed over with bindHost.
 */
public abstract class LifecycleController<T, P> implements Application.ActivityLifecycleCallbacks {

    private WeakReference<Activity> activityRef;
    private String lifecycleState = "";
    private boolean stopped;
    protected T host;
    protected P hostPresenter;

    public void bindHost(T view, P presenter) {
        this.host = view;
        this.hostPresenter = presenter;
    }

    /**
     * Starts following the activity; the previous one, if any, is let go.
     */
    public void bindActivity(Activity activity) {
        unbindActivity();
        if (activity == null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        onAttachActivity(activity);
    }

    public void unbindActivity() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        activityRef = null;
        stopped = false;
    }

    @Nullable
    protected Activity getBoundActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    protected boolean isHostActivity(Activity activity) {
        return activity != null && activity == getBoundActivity();
    }

    public String getLifecycleState() {
        return lifecycleState;
    }

    public void onAttachActivity(@NonNull Activity activity) {
    }

    /** Whether a recording of this screen is under way; screens that record override it. */
    public boolean isRecording() {
        return false;
    }

    public void onBackPressed() {
    }

    public void onCloseClick() {
    }

    public void hideLandscapeControls() {
    }

    /** The edit switch was open when the media zone shrank. */
    public void onSwitchOpenedAtSmallScale() {
    }

    /** The edit switch was open when the media zone came back to normal size. */
    public void onSwitchOpenedAtNormalScale() {
    }

    public void onActivityRestarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (isHostActivity(activity)) {
            lifecycleState = "onCreate";
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (isHostActivity(activity)) {
            lifecycleState = "onStart";
            if (stopped) {
                stopped = false;
                onActivityRestarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (isHostActivity(activity)) {
            lifecycleState = "onResume";
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (isHostActivity(activity)) {
            lifecycleState = "onPause";
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (isHostActivity(activity)) {
            lifecycleState = "onStop";
            stopped = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (isHostActivity(activity)) {
            lifecycleState = "onDestroy";
            unbindActivity();
        }
    }
}
