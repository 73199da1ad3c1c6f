/*
 * Lets a view accept a TouchInterceptListener for intercepted touch events.
 */
package ui.touch;

public interface TouchInterceptHost {

    void setOnTouchInterceptListener(TouchInterceptListener listener);
}
