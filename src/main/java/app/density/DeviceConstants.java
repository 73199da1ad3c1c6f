/*
 * Empty final class with no members.
 */
package app.density;

public final class DeviceConstants {
}
