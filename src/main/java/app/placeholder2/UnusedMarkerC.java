/*
 * Final class with an empty body; only its implicit constructor exists.
 */
package app.placeholder2;

public final class UnusedMarkerC {
}
