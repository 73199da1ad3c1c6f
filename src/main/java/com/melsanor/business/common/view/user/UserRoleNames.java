/*
 * Maps a role code to its localized name: 1 gives the teacher string, and any other code gives an
 * empty string.
 */
package com.melsanor.business.common.view.user;

import app.resource.LanguageResources;

import com.melsanor.business.common.R;

public class UserRoleNames {
    public static String getRoleName(int role) {
        switch (role) {
            case 1:
                return LanguageResources.getString(R.string.teacher);
        }
        return "";
    }
}
