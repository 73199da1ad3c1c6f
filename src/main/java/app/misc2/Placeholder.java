/*
 * Declares an empty final class with no fields or methods.
 */
package app.misc2;

public final class Placeholder {
}
