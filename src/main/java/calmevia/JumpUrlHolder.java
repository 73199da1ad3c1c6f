package calmevia;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Holds the page that explains a blocking error code; the special-interception config sets its
 * address and the code is passed to it as a query parameter.
 */
public class JumpUrlHolder {
    private static final JumpUrlHolder INSTANCE = new JumpUrlHolder();

    private volatile String baseUrl;

    public static JumpUrlHolder getInstance() {
        return INSTANCE;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The page for this code, or an empty string while no page address is configured. */
    public String getJumpUrl(long code) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        return Uri.parse(baseUrl).buildUpon().appendQueryParameter("code", String.valueOf(code)).build().toString();
    }
}
