/*
 * Relays every ActivityCallbacks event, unchanged, to the object
 * ActivityLifecycleManager.getInstance() returns, and adds four alternate-name entry points that
 * feed into those relays. The pairings are fixed: pre-create goes to onActivityInitialized,
 * configuration-changed to onActivityConfigChanged, restarted to onActivityAttached, and
 * detached-from-window to onActivityFinished. The aliases call the overridable methods on this
 * object rather than the delegate directly, so a subclass that overrides a relay also intercepts
 * its alias.
 */
package app.lifecycle3;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lifecycle2.ActivityCallbacks;
import app.lifecycle2.ActivityLifecycleManager;

public class ActivityLifecycleDelegate implements ActivityCallbacks {

    /**
     * Looked up once in the constructor and kept for this object's lifetime; getInstance is never
     * consulted again afterwards.
     */
    private final ActivityCallbacks delegate;

    public ActivityLifecycleDelegate() {
        delegate = ActivityLifecycleManager.getInstance();
    }

    @Override
    public void onActivityAttached(Activity activity) {
        delegate.onActivityAttached(activity);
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

    // The names BaseActivity calls the steps by.

    public void onActivityPreCreate(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // The saved state is passed through as is, including null.
        onActivityInitialized(activity, savedInstanceState);
    }

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
        onActivityConfigChanged(activity, newConfig);
    }

    public void onActivityRestarted(Activity activity) {
        // A restart reaches the delegate as an attach, not as a start; no onActivityStarted call
        // is made here.
        onActivityAttached(activity);
    }

    public void onActivityDetachedFromWindow(@NonNull Activity activity) {
        // Leaving the window is reported as onActivityFinished, so the delegate cannot tell it
        // apart from a finish sent directly.
        onActivityFinished(activity);
    }
}
