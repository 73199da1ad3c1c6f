package app.provider;

import app.factory.DefaultInstanceCreator;
import app.factory.InstanceCreator;

/**
 * The InstanceCreator used when a caller gives none: a registered service, else a new instance.
 */
public class DefaultCreatorProvider {

    public static InstanceCreator get() {
        return DefaultInstanceCreator.INSTANCE;
    }
}
