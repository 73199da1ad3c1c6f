@file:JvmName("BizLogFactory")

package app.logging

import app.bridge.AccountInfo
import app.bridge.UserInfoProvider
import com.library.util.AppInfo
import com.library.util.DeviceInfo
import com.melsanor.business.logger.entity.BasicMsgEntity
import com.melsanor.business.logger.entity.BizMsgEntity
import com.melsanor.support.networklib.DeviceIds
import java.util.Locale
import logging2.SessionIdHolder
import locator.ServiceLocator

fun createBasicMsgEntity(): BasicMsgEntity {
    // The casts fail if the locator returns null or another type, so both AccountInfo and
    // UserInfoProvider must be registered before any log entity is built.
    val accountInfo = ServiceLocator.get(AccountInfo::class.java) as AccountInfo
    val enterpriseId = accountInfo.getEnterpriseId()
    val appName = AppInfo.getAppName()
    val deviceId = DeviceIds.encodedEid()
    val token = DeviceIds.encodedAppSecret()
    // Basic log entities never carry a real request id; this placeholder is always used.
    val requestId = "-"
    val sessionId = SessionIdHolder.sessionId
    // The OS name is uppercased with the root locale, so the result does not depend on the
    // user's language setting.
    val deviceOS = DeviceIds.getSystem().uppercase(Locale.ROOT)
    val userInfo = ServiceLocator.get(UserInfoProvider::class.java) as UserInfoProvider
    val umuId = userInfo.getUmuId()
    val deviceUA = DeviceInfo.getModel()
    val deviceToken = DeviceIds.getUUID()
    // The arguments are positional, so this order must match the BasicMsgEntity constructor;
    // swapping two String fields would not cause a compile error.
    return BasicMsgEntity(
        enterpriseId,
        appName,
        deviceId,
        token,
        requestId,
        sessionId,
        deviceOS,
        umuId,
        deviceUA,
        deviceToken
    )
}

fun createBizMsgEntity(category: String, bizName: String, log: String): BizMsgEntity {
    return BizMsgEntity(category, bizName, log)
}
