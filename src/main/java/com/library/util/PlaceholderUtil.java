/*
 * Declares a final class whose one static method takes nothing, returns nothing and does nothing.
 */
package com.library.util;

public final class PlaceholderUtil {

    public static void doNothing() {
    }
}
