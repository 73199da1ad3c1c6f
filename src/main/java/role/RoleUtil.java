package role;

import app.role.RoleUtilKt;

/**
 * Display name of a course cooperator role ("creator", "operator", "cooperator", "viewer").
 */
public class RoleUtil {

    public static String getRoleName(String roleType) {
        return RoleUtilKt.getRoleLabel(roleType);
    }

    public static String roleName(String roleType) {
        return getRoleName(roleType);
    }

    public static String roleOf(String roleType) {
        return getRoleName(roleType);
    }
}
