/*
 * Opens a navigation from an id, seId, title and URL.
 */
package app.hybrid2;

public interface NavigationBridge {
    void openNavigation(String navigationId, String seId, String title, String url);
}
