/*
 * Navigation actions that NavigationHandler calls: close the page, pop back, or open a URL in a
 * browser.
 */
package app.hybrid.nav;

/**
 * Hybrid 页面跳转接口。
 */
public interface PageNavigator {
    void close();

    void openBrowser(String url);

    void popBack();
}
