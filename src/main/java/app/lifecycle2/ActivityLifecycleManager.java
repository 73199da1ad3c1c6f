/*
 * Process-wide entry point for activity lifecycle events. It is a lazily created singleton that
 * forwards every callback method unchanged to one private ActivityCallbackList. Registered
 * callbacks therefore see events in registration order. Each event reaches them only when
 * something calls the matching method on getInstance().
 */
package app.lifecycle2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLifecycleManager implements ActivityCallbacks{
    /**
     * The only state; it is created with the instance and never replaced or cleared, so callbacks
     * added through addCallback stay registered.
     */
    private final ActivityCallbackList delegate = new ActivityCallbackList();

    /**
     * Holder is loaded on the first call, so the instance is created then, and JVM class
     * initialization makes that creation happen once even with concurrent callers.
     */
    public static ActivityLifecycleManager getInstance() {
        return ActivityLifecycleManager.Holder.INSTANCE;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        delegate.onActivityAttached(activity);
    }

    public void addCallback(ActivityCallbacks callback) {
        delegate.addCallback(callback);
    }

    @Override
    public void onActivityInitialized(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        delegate.onActivityInitialized(activity, savedInstanceState);
    }

    @Override
    public void onActivityConfigChanged(Activity activity, Configuration newConfig) {
        delegate.onActivityConfigChanged(activity, newConfig);
    }

    @Override
    public void onActivityFinished(@NonNull Activity activity) {
        delegate.onActivityFinished(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        delegate.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        delegate.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        delegate.onActivityPaused(activity);
    }

    /**
     * The method receives no Activity, so callbacks cannot tell from the arguments which activity
     * produced the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        delegate.onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        delegate.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        delegate.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        delegate.onActivityStopped(activity);
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ActivityLifecycleManager() {}

    private static class Holder {
        private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    }
}
