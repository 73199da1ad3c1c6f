/*
 * Static entry point that holds at most one SocketSession; each forwarding method does nothing
 * before start or after stop. start creates the session under a class lock with a double null
 * check and immediately tries to connect it. stop releases the session and clears it, so a later
 * start builds a fresh one. registerForegroundListener ties reconnection to the app returning to
 * the foreground.
 */
package app.socket2;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import app.lifecycle.ActivityLifecycleListener;
import app.lifecycle.AppLifecycleManager;

import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.melsanor.socket.data.s.SendDefaultBean;
import com.melsanor.socket.data.s.SendMsgListBean;

public class SocketFacade {
    private static SocketSession session;

    public static void addListener(SocketEventListener listener) {
        if (session != null) {
            session.addListener(listener);
        }
    }

    public static void start() {
        if (session == null) {
            synchronized (SocketFacade.class) {
                if (session == null) {
                    session = new SocketSession();
                    session.connectIfNeeded();
                }
            }
        }
    }

    public static void reconnect() {
        if (session != null) {
            session.connectIfNeeded();
        }
    }

    public static void stop() {
        if (session != null) {
            session.release();
            // Clearing the field after release makes every forwarding method a no-op until start
            // runs again.
            session = null;
        }
    }

    public static void removeListener(SocketEventListener listener) {
        if (session != null) {
            session.removeListener(listener);
        }
    }

    public static void sendMessage(SendDefaultBean bean) {
        if (session != null) {
            session.sendMessage(bean);
        }
    }

    public static void sendMessageList(SendMsgListBean bean) {
        if (session != null) {
            session.sendMessageList(bean);
        }
    }

    public static void registerForegroundListener() {
        AppLifecycleManager.instance.addLifecycleListener(new ActivityLifecycleListener() {
            @Override
            public void onApplicationForeground(@NonNull Application application) {
                final Activity activity = XApplication.getInstance().getTopActivity();
                // A null top activity, or one that is not a BaseActivity, skips the reconnect, and
                // so does a BaseActivity that declines its normal foreground routine.
                if (!(activity instanceof BaseActivity)) return;

                if (((BaseActivity) activity).shouldRunNormalForegroundRoutine()) {
                    reconnect();
                }
            }
        });
    }
}
