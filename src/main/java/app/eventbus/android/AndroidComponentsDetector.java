/*
 * Probes the runtime by reflection so it still loads without Android. hasMainLooper calls
 * Looper.getMainLooper reflectively, isAvailable checks that the EventBus Android implementation
 * class can be loaded, and createInstance constructs that class.
 */
package app.eventbus.android;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public class AndroidComponentsDetector {

    public static boolean isAvailable() {
        try {
            // never taken; lets the checked exception be caught below
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Reading a static field forces the class to load; if it is absent, the
            // NoClassDefFoundError is caught and false is returned.
            int version = AndroidComponentsImpl.d;
            return true;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            return false;
        }
    }

    public static AndroidComponents createInstance() {
        try {
            int version = AndroidComponentsImpl.d;
            return AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean hasMainLooper() {
        boolean hasMainLooper = false;
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Object mainLooper = looperClass.getDeclaredMethod("getMainLooper").invoke(null);
            hasMainLooper = mainLooper != null;
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return hasMainLooper;
    }
}
