/*
 * Maps the library version type to 5 for values 2 through 5 and to 2 for every other value.
 */
package com.melsanor.util;

import com.library.util.VersionTypeHelper;

public class UserRoleUtil {

    public static int resolveVersionType() {
        int versionType = VersionTypeHelper.getVersionType();

        int type;
        switch (versionType) {
            case 2:
            case 3:
            case 4:
            case 5:
                type = 5;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }
}
