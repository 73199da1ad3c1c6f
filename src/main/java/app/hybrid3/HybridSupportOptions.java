/*
 * Immutable pair of settings: whether the X5 web view is used and a web view configuration string.
 */
package app.hybrid3;

/**
 * tbs 是否启用
 */
public class HybridSupportOptions {
    public final boolean isUseX5WebView;
    public final String webViewConfig;

    public HybridSupportOptions(boolean isUseX5WebView, String webViewConfig) {
        this.isUseX5WebView = isUseX5WebView;
        this.webViewConfig = webViewConfig;
    }

    @Override
    public String toString() {
        // Only the flag is printed; webViewConfig is left out of the string.
        return "HybridSupportOptions{" +
                "isUseX5WebView=" + isUseX5WebView +
                '}';
    }
}
