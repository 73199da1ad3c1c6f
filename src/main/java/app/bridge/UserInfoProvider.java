package app.bridge;

/**
 * Name, enterprise id, umu id and teacher id of the current teacher.
 */
public interface UserInfoProvider {
    String getUserName();
    String getEnterpriseId();
    String getUmuId();
    String getTeacherId();
}
