/*
 * An empty interface with no methods, so implementing it adds nothing beyond the type.
 */
package app.bridge;

public interface Observer2 {
}
