package app.service;

import app.bridge.AccountInfo;
import app.bridge.UserInfoProvider;
import locator.ServiceLocator;

/**
 * Callers must handle an empty enterprise id when no AccountInfo service is registered, but getTeacherId has no
 * such guard.
 */
public class ServiceHelper {

    public static String getEnterpriseId() {
        AccountInfo accountInfo = ServiceLocator.getService(AccountInfo.class);
        if (accountInfo == null) {
            return "";
        }
        return accountInfo.getEnterpriseId();
    }

    public static String getTeacherId() {
        // Throws NullPointerException if no UserInfoProvider service is registered.
        return ServiceLocator.getService(UserInfoProvider.class).getTeacherId();
    }
}
