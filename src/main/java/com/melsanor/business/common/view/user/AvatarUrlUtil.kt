package com.melsanor.business.common.view.user

import android.text.TextUtils
import app.bridge.AccountInfo
import locator.ServiceLocator

object AvatarUrlUtil {

    @JvmStatic
    fun resolveUrl(url: String?): String {
        // Never returns null. A null or empty url yields the account's logo account, or "" if that
        // is null.
        return if (TextUtils.isEmpty(url)) {
            return ServiceLocator.getService<AccountInfo>(AccountInfo::class.java).logoAccount ?: ""
        } else {
            url!!
        }
    }
}
