/*
 * Callbacks for the default back and close buttons that NavigationRenderer shows when the page
 * defines none.
 */
package app.hybrid.navigation;

public interface NavigationActions {

    void onCloseClicked();

    void onBackClicked();
}
