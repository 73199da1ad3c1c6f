/*
 * Declares no members, so implementing it adds nothing beyond the type itself.
 */
package app.bridge;

public interface MarkerInterface {
}
