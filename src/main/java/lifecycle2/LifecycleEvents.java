/*
 * Builds hybrid native messages that pair a fixed category, app_lifecycle or container_lifecycle,
 * with an event name and optional data.
 */
package lifecycle2;

import hybrid.message.HybridNativeMsg;

public class LifecycleEvents {
    public static <T> HybridNativeMsg<T> appLifecycleEvent(String eventName, T data) {
        return new HybridNativeMsg<>("app_lifecycle", eventName, data);
    }

    public static <T> HybridNativeMsg<T> containerLifecycleEvent(String eventName, T data) {
        return new HybridNativeMsg<>("container_lifecycle", eventName, data);
    }
}
