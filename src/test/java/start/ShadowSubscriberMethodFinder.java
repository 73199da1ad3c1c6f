package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * On a device EventBus calls a public @Subscribe method whatever its class's access (ART's
 * reflection checks only the method's own modifiers), so the app's anonymous subscribers (as
 * CalraTro's language listener) are called; the JVM also checks the class, so the host lets the
 * found methods be called as the device would.
 */
@Implements(className = "org.greenrobot.eventbus.SubscriberMethodFinder", isInAndroidSdk = false)
public class ShadowSubscriberMethodFinder {
    @RealObject
    private Object realFinder;

    @Implementation
    protected List<?> findSubscriberMethods(Class<?> subscriberClass) throws ReflectiveOperationException {
        List<?> found = reflector(FinderReflector.class, realFinder).findSubscriberMethods(subscriberClass);
        Field method = Class.forName("org.greenrobot.eventbus.SubscriberMethod").getDeclaredField("method");
        method.setAccessible(true);
        for (Object subscriberMethod : found) {
            ((Method) method.get(subscriberMethod)).setAccessible(true);
        }
        return found;
    }

    @ForType(className = "org.greenrobot.eventbus.SubscriberMethodFinder")
    interface FinderReflector {
        @Direct
        List<?> findSubscriberMethods(Class<?> subscriberClass);
    }
}
