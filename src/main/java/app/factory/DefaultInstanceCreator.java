/*
 * Resolves an object for a class, preferring one that ServiceLocator already holds over building a
 * new one.
 */
package app.factory;

import androidx.annotation.NonNull;

import locator.ServiceLocator;

public class DefaultInstanceCreator implements InstanceCreator {
    public static final DefaultInstanceCreator INSTANCE = new DefaultInstanceCreator();

    private DefaultInstanceCreator() {
    }

    @NonNull
    @Override
    public <T> T create(@NonNull Class<T> clazz) throws Exception {
        Object instance = ServiceLocator.find(clazz);
        if (instance != null) {
            return (T) instance;
        }

        // Reached only when the locator returns null; any reflection exception propagates through
        // the declared throws.
        return clazz.newInstance();
    }
}
