/*
 * Static holder with one method that takes a proximity callback and a distance.
 */
package device.feedback;

public final class SensorDispatcher {

    public static void dispatchDistance(ProximitySensorListener.ProximityCallback callback, float distance) {

    }
}
