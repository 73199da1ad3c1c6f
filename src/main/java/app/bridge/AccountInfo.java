package app.bridge;

/**
 * Contact and verification details of an account.
 */
public interface AccountInfo {
    String getEnterpriseId();
    String getPhone();
    boolean isVerified();
    String getRegion();
}
