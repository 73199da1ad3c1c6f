package loading;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.screen.ScreenStateMonitor;
import progress.ProgressBarHost;

/**
 * Default actions behind the view hooks (loading spinner, event registration, screen listener).
 * A host is an activity that is a ProgressBarHost, or a fragment whose activity is one.
 */
public class LoadingHelper {

    public static void show(Object host) {
        ProgressBarHost progressHost = progressHost(host);
        if (progressHost != null) {
            progressHost.showProgressBar();
        }
    }

    public static void hide(Object host) {
        ProgressBarHost progressHost = progressHost(host);
        if (progressHost != null) {
            progressHost.hideProgressBar();
        }
    }

    public static void showLoading(Object host) {
        show(host);
    }

    public static void hideLoading(Object host) {
        hide(host);
    }

    /** The player is ready, so the spinner shown while it prepared goes away. */
    public static void handlePlayerPrepared(Object host) {
        hide(host);
    }

    /** The permission request had the spinner up; granting it ends that wait. */
    public static void handlePermissionsGranted(Object host) {
        hide(host);
    }

    /** Registers the subscriber when it declares @Subscribe methods; hosts without any are left out. */
    public static void register(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException ignored) {
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void start(Object host) {
        ScreenStateMonitor.getInstance().register();
    }

    public static void stop(Object host) {
        ScreenStateMonitor.getInstance().unregister();
    }

    private static ProgressBarHost progressHost(Object host) {
        if (host instanceof Fragment) {
            host = ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            host = ((android.app.Fragment) host).getActivity();
        }
        return host instanceof ProgressBarHost ? (ProgressBarHost) host : null;
    }
}
