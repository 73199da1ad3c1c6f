/*
 * Declares an empty final class that holds no fields or methods.
 */
package app.dialog3;

public final class PlaceholderD {
}
