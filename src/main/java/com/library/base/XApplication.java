/*
 * Application subclass that keeps a static reference to itself and an ordered list of the
 * activities registered with it. The last activity in that list is treated as the top one. That
 * list backs current-context lookup, bulk finishing and app exit. Background and foreground events
 * go first to the top activity and then to the registered listeners. On each foreground event, a
 * run start time stored in preferences is also updated.
 */
package com.library.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.melsanor.util.AppPreferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import startup.InitHelper;

/**
 * The instance field is assigned in onCreate. Every static accessor returns null or fails if it is
 * called before then.
 */
public class XApplication extends Application {
    private static XApplication instance;
    /**
     * Holds activities in the order they were added, so the last element is the top one. The list
     * is not synchronized, so it should be used from a single thread.
     */
    private List<Activity> activities = new LinkedList();
    private List<AppStateListener> stateListeners = new LinkedList();
    private long backgroundTime;
    private InitHelper initHelper;

    /**
     * Returns the top tracked activity, or the application itself when no activity is tracked, so
     * the result is never null once onCreate has run.
     */
    @NonNull
    public static Context currentContext() {
        XApplication application = getInstance();
        Activity activity = application.getTopActivity();
        return activity != null ? activity : application;
    }

    public static XApplication getInstance() {
        return instance;
    }

    private boolean isSplashActivity(Activity activity) {
        return activity != null && "com.melsanor.activity.login.SplashActivity".equals(activity.getLocalClassName());
    }

    /**
     * Ignores null and duplicate activities. A splash activity is also dropped when any non-splash
     * activity is already tracked, so it can never become the top entry behind real screens.
     */
    public void addActivity(Activity activity) {
        if (activity != null && !this.activities.contains(activity)) {
            if (isSplashActivity(activity) && hasNonSplashActivity()) {
                return;
            }
            this.activities.add(activity);
        }
    }

    /**
     * MultiDex and SplitCompat are installed here, before onCreate, so that classes from secondary
     * dex files and split modules can be loaded during startup.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(context);
        SplitCompat.install(this);
    }

    public void addStateListener(AppStateListener listener) {
        this.stateListeners.add(listener);
    }

    public void finishAllActivities() {
        for (Activity activity : this.activities) {
            activity.finish();
        }
        this.activities.clear();
    }

    /**
     * The list is copied and cleared straight away, so activities registered during the one-second
     * delay are kept. The finish calls happen later on the Looper of the calling thread, because
     * new Handler() binds to that thread.
     */
    public synchronized void finishAllActivitiesDelayed() {
        final ArrayList<Activity> toFinish = new ArrayList<>();
        toFinish.addAll(this.activities);
        this.activities.clear();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : toFinish) {
                    activity.finish();
                }
                toFinish.clear();
            }
        }, 1000L);
    }

    /**
     * Finishes every tracked activity first. Only when killProcess is true is the current process
     * killed.
     */
    public void exitApp(boolean killProcess) {
        finishAllActivities();
        if (killProcess) {
            Process.killProcess(Process.myPid());
        }
    }

    @NonNull
    public List<Activity> getActivities() {
        return this.activities;
    }

    @Nullable
    public Activity getTopActivity() {
        if (this.activities.isEmpty()) {
            return null;
        }
        return this.activities.get(this.activities.size() - 1);
    }

    public final boolean hasNonSplashActivity() {
        for (Activity activity : this.activities) {
            if (!isSplashActivity(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The top activity is notified first. Listeners are then skipped if they are that same object,
     * so the top activity never receives the event twice. The timestamp is kept for
     * dispatchForeground.
     */
    public void dispatchBackground() {
        Activity top = getTopActivity();
        if (top instanceof AppStateListener) {
            ((AppStateListener) top).onBackground();
        }
        if (!this.stateListeners.isEmpty()) {
            for (AppStateListener listener : this.stateListeners) {
                if (listener != top) {
                    listener.onBackground();
                }
            }
        }
        this.backgroundTime = System.currentTimeMillis();
    }

    public void dispatchForeground() {
        Activity top = getTopActivity();
        if (top instanceof AppStateListener) {
            ((AppStateListener) top).onForeground();
        }
        if (!this.stateListeners.isEmpty()) {
            for (AppStateListener listener : this.stateListeners) {
                if (listener != top) {
                    listener.onForeground();
                }
            }
        }
        // diff is 0 if the app has never gone to the background. Example: stored value 1,000,000
        // and a 30,000 ms background gives 1,030,000. A background longer than 60,000 ms, or a
        // stored value of 0, resets the stored value to now.
        long now = System.currentTimeMillis();
        long diff = this.backgroundTime > 0 ? now - this.backgroundTime : 0;
        long v = AppPreferences.getInstance().getLong("runStartTime", 0);
        if (v == 0 || diff > 60000) {
            v = now;
        } else {
            v = Math.max(0, diff + v);
        }
        AppPreferences.getInstance().put("runStartTime", v);
    }

    public void removeActivity(Activity activity) {
        if (activity != null && this.activities.contains(activity)) {
            this.activities.remove(activity);
        }
    }

    public void removeStateListener(AppStateListener listener) {
        this.stateListeners.remove(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before init runs, so initialization code can already call getInstance.
        instance = this;
        this.initHelper = InitHelper.getInstance();
        this.initHelper.init(this);
    }

    public interface AppStateListener {
        void onBackground();

        void onForeground();
    }
}
