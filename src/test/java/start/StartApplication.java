package start;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.library.base.XApplication;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import app.density.ActivityTracker;
import app.dialog3.ClickThrottle;

/**
 * The app's own Application (XApplication) as the system starts it: the manifest's content
 * providers (the default FirebaseApp) are created before its onCreate, which Robolectric leaves
 * out. Named in src/test/resources/robolectric.properties.
 */
public class StartApplication extends XApplication {
    @Override
    public void onCreate() {
        try {
            AppStart.startProviders(this);
            // app classes outlive a test in one JVM: a click's throttle token is freed on the looper
            // of the test that took it, so each test's app starts with none held, as a new process does
            Field tokens = ClickThrottle.class.getDeclaredField("pendingTokens");
            tokens.setAccessible(true);
            tokens.set(null, null);
            // so does ActivityTracker's count of started screens: earlier tests' screens that were
            // never stopped kept it above 0, so this app's first screen never brought it to the
            // foreground (BaseActivity's background2Foreground, which sets the app's language)
            Field callbacks = ActivityTracker.class.getDeclaredField("mActivityLifecycleCallbacks");
            callbacks.setAccessible(true);
            Object counter = callbacks.get(ActivityTracker.getInstance());
            Field started = counter.getClass().getDeclaredField("mStartCount");
            started.setAccessible(true);
            started.setInt(counter, 0);
            // so do the screens of earlier tests that didn't destroy them, on the event bus: a new
            // process has no screens (the app's own subscribers stay)
            Field bySubscriber = EventBus.class.getDeclaredField("typesBySubscriber");
            bySubscriber.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) bySubscriber.get(EventBus.getDefault())).keySet())) {
                if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
