/*
 * Reports screen-on, screen-off and unlock broadcasts to one ScreenStateListener. begin stores the
 * listener, registers the single receiver once on the stored context, and at once reports the
 * current screen state from PowerManager.isInteractive, so the caller need not wait for the next
 * change. unregisterListener removes the receiver and drops the listener. begin may be called
 * again after that, or called repeatedly to swap listeners without a second registration.
 */
package com.library.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Tells a listener when the screen turns on or off and when the user unlocks the device.
 * {@link #begin} registers (and reports the current screen state at once),
 * {@link #unregisterListener} stops.
 */
public class ScreenListener {
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    private ScreenStateListener listener;
    /**
     * Runs on each matching broadcast. A null listener (after unregisterListener) or an intent
     * without an action is ignored, and only the three actions added in begin reach a callback.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (listener == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                    listener.onScreenOn();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    listener.onScreenOff();
                    break;
                case Intent.ACTION_USER_PRESENT:
                    listener.onUserPresent();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Guards registerReceiver and unregisterReceiver so each runs at most once per cycle, since
     * unregistering a receiver that is not registered throws.
     */
    private boolean registered;

    public ScreenListener(Context context) {
        // The application context outlives any activity, so the registration is not bound to the
        // caller's lifetime; the given context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void begin(ScreenStateListener listener) {
        this.listener = listener;
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null && listener != null) {
            if (pm.isInteractive()) {
                listener.onScreenOn();
            } else {
                listener.onScreenOff();
            }
        }
    }

    public void unregisterListener() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        listener = null;
    }
}
