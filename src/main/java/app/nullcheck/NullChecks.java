/*
 * Returns the object unchanged, or throws NullPointerException with the given message when it is
 * null.
 */
package app.nullcheck;

public final class NullChecks {
    public static <T> T requireNonNull(T object, String message) {
        if(object == null) {
            throw new NullPointerException(message);
        } else
        return object;
    }
}
