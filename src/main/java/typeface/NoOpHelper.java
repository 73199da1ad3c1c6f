/*
 * Provides a static method that does nothing, for callers that need a no-op.
 */
package typeface;

public final class NoOpHelper {

    public static void doNothing() {
        // Intentionally empty
    }

}
