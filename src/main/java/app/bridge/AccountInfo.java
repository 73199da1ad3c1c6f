package app.bridge;

/**
 * Enterprise details of the current account.
 */
public interface AccountInfo {
    String getEnterpriseId();
    String getPlatformSeId();
    boolean isOnUSE();
    String getLogoAccount();
}
