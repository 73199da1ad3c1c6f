package trace;

/**
 * Names an object for logs: its class and identity hash, or "null".
 */
public class ObjectInfo {

    public static String describe(Object object) {
        if (object == null) {
            return "null";
        }
        return object.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }
}
