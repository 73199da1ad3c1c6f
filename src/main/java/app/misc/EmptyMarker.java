/*
 * An empty final class with all warnings suppressed.
 */
package app.misc;

@SuppressWarnings("ALL")
public final class EmptyMarker {
}
