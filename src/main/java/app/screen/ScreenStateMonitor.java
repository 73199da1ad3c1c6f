/*
 * Turns screen-on, screen-off and user-present broadcasts into EventBus posts of IndexHolder with
 * codes 1, 2 and 3. One lazily created instance holds the application context, one filter and one
 * receiver. register attaches the receiver, and unregister detaches it and clears the last seen
 * action.
 */
package app.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.library.base.XApplication;
import com.melsanor.util.ReceiverRegisterUtil;

import org.greenrobot.eventbus.EventBus;

import app.holder.IndexHolder;

public class ScreenStateMonitor {


    /**
     * The filter field's initializer runs before this constructor body even though it is declared
     * further down, so the actions are added to an existing filter.
     */
    private ScreenStateMonitor() {
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
    }

    private static ScreenStateMonitor instance;

    public static ScreenStateMonitor getInstance() {
        if (instance == null) {
            synchronized (ScreenStateMonitor.class) {
                if (instance == null) {
                    instance = new ScreenStateMonitor();
                }
            }
        }
        return instance;
    }

    private Context context = XApplication.getInstance();
    private String lastAction;
    private IntentFilter filter = new IntentFilter();
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the three checked below is stored but posts nothing.
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                EventBus.getDefault().post(new IndexHolder(1));
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                EventBus.getDefault().post(new IndexHolder(2));
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                EventBus.getDefault().post(new IndexHolder(3));
            }
        }
    };

    public void register() {
        ReceiverRegisterUtil.registerReceiver(context, receiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
     * Calling this twice, or before register, therefore only prints the trace.
     */
    public void unregister() {
        try {
            if (context != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastAction = null;
    }
}
