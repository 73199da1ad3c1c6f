/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.library.util;

public final class ReservedUtil {
}
