/*
 * Callback that opens a link string; NavigationRenderer calls it when a configured bar item is
 * tapped.
 */
package app.hybrid.navigation;

public interface LinkHandler {

    void openLink(String link);
}
