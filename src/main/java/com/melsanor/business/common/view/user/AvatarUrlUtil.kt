package com.melsanor.business.common.view.user

import android.text.TextUtils
import app.bridge.AccountInfo
import locator.ServiceLocator

object AvatarUrlUtil {

    @JvmStatic
    fun resolveName(name: String?): String {
        // Never returns null. A null or empty name yields the account's logo account, or "" if that
        // is null.
        return if (TextUtils.isEmpty(name)) {
            return ServiceLocator.getService<AccountInfo>(AccountInfo::class.java).logoAccount ?: ""
        } else {
            name!!
        }
    }
}
