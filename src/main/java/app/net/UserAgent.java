package app.net;

import android.os.Build;
import android.text.TextUtils;

import app.bridge.AccountInfo;
import app.density.ScreenUtil;
import locator.ServiceLocator;

/**
 * UserAgent management class.
 * 
 * User-Agent format: UMU/App_Version (Manufacturer Model; Android System_Version; Scale/[scale])
 * followed by " USEId/[id]" for a verified account.
 */
public class UserAgent {

    /**
     * Built lazily and reused until resetUserAgent is called, so account changes appear only after
     * a reset.
     */
    private static String cachedUserAgent;

    /**
     * Get the UserAgent to add when network requests.
     * 
     * @return UserAgent string
     */
    public synchronized static String getUserAgent() {
        if (cachedUserAgent == null) {
            cachedUserAgent = buildUserAgent();
        }
        return cachedUserAgent;
    }

    /**
     * Build the UserAgent string.
     * 
     * @return UserAgent string
     */
    private static String buildUserAgent() {
        StringBuilder sb = new StringBuilder();
        
        // 1. Product information: UMU/App_Version
        sb.append("UMU");
        sb.append("/");
        // The version is fixed here and not read from the package.
        sb.append("7.7.1");
        sb.append(" ");
        
        // 2. Device information: (Manufacturer Model; Android System_Version; Scale/[scale])
        sb.append("(");
        sb.append(android.os.Build.MANUFACTURER);  // Manufacturer
        sb.append(" ");
        sb.append(android.os.Build.MODEL);         // Model
        sb.append("; ");
        sb.append("Android").append(" ");
        sb.append(android.os.Build.VERSION.RELEASE);  // System version
        sb.append("; ");
        sb.append("Scale/");
        // Example: "UMU/7.7.1 (Google Pixel; Android 14; Scale/3.0)"; the scale text is whatever
        // ScreenUtil.getScale() prints.
        sb.append(ScreenUtil.getScale());  // Screen scale
        sb.append(")");
        
        // 3. Add USEId for an account on USE
        AccountInfo accountInfo = ServiceLocator.get(AccountInfo.class);
        // The USEId suffix is added only when an account on USE with a non-empty platform SE id is
        // registered in ServiceLocator.
        if (accountInfo != null && accountInfo.isOnUSE() 
            && !TextUtils.isEmpty(accountInfo.getPlatformSeId())) {
            sb.append(" ");
            sb.append("USEId").append("/");
            sb.append(accountInfo.getPlatformSeId());
        }
        
        return sb.toString();
    }

    /**
     * Reset the cached UserAgent.
     */
    public synchronized static void resetUserAgent() {
        cachedUserAgent = null;
    }
}
