/*
 * Offers one static method that takes no arguments and does nothing.
 */
package ui.magnifier;

public final class NoOpHelper {

    public static void noOp() {}
}
