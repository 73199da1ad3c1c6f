/*
 * Answers questions about the current teacher's plan and expiry. Most functions read the record
 * from Teacher.newInstance() on each call, and when that is null they fall back to false, 0 or an
 * empty string. Status codes are strings, and text lookups fall back to the server's statusInfo
 * when a code is empty or unknown. The expiry checks combine the user-type flags with isExpired
 * and the stored expiry time.
 */
package teacher

import android.text.TextUtils
import app.media4.DateTimeUtil
import app.resource.LanguageResources
import com.library.util.Res
import com.melsanor.R
import com.melsanor.dao.Teacher

object TeacherStatus {

// 教师状态

/**
 * 过期时间
 *
 */
fun getExpireDate(): String {
    // expireTime is in seconds and is scaled by 1000 to milliseconds. The inner return leaves the
    // function directly, so the empty string applies only when there is no teacher.
    return Teacher.newInstance()?.let {
        return DateTimeUtil.getMDDaytime(it.expireTime * 1000)
    } ?: ""
}

fun getExpireTimeMillis(): Long {
    return Teacher.newInstance()?.let {
        return it.expireTime * 1000
    } ?: 0L
}

/**
 * 获取后台返回的状态
 */
fun getStatusInfo(): String {
    val teacher = Teacher.newInstance()
    return if (teacher == null || TextUtils.isEmpty(teacher.statusInfo)) {
        ""
    } else {
        teacher.statusInfo
    }
}

fun getTeacherStatusText(): String {
    // A null or empty teacherStatus skips the code lookup and uses statusInfo instead.
    return Teacher.newInstance()?.teacherStatus?.takeIf {
        !TextUtils.isEmpty(it)
    }?.let {
        statusCodeToText(it)
    } ?: getStatusInfo()
}

fun statusCodeToText(teacherStatus: String): String {
    // Codes 7 and 11 give the same text, as do 12 and 13. Any other code, such as "5", falls back
    // to statusInfo.
    return when (teacherStatus) {
        "7" -> LanguageResources.getSingleText(R.string.enterprise_official_version)
        "8" -> LanguageResources.getSingleText(R.string.enterprise_trial_version)
        "9" -> LanguageResources.getSingleText(R.string.team_official_version)
        "10" -> LanguageResources.getSingleText(R.string.team_official_trial_version)
        "11" -> LanguageResources.getSingleText(R.string.enterprise_official_version)
        "12", "13" -> LanguageResources.getSingleText(R.string.institute_official_version)
        else -> getStatusInfo()
    }
}

/**
 * 是否基础版
 *
 */
fun isBasicUser(): Boolean {
    return Teacher.newInstance()?.let {
        it.isBasicUser
    } ?: false
}

/**
 * 是否官方，试用版
 *
 */
fun isOrgUser(): Boolean {
    return isEnterprise() || isInstitute()
}

/**
 * 是否是官方版，试用版
 */
fun isEnterpriseStatus(status: String?): Boolean {
    return if (TextUtils.isEmpty(status)) {
        false
    } else {
        status == "7" || status == "11" || status == "12" || status == "13"
    }
}

/**
 * 是否是官方，试用版，基础版
 *
 */
fun isEnterpriseBasic(): Boolean {
    return Teacher.newInstance()?.let {
        it.isEnterpriseBasicUser
    } ?: false
}

/**
 * 是否是过期的基础版，试用版
 */
fun isOrgExpired(): Boolean {
    return (isOrgUser() || isEnterpriseBasic()) && isExpired()
}

/**
 * 是否为未标记过期、且到期时间已过但不超过30天的机构用户
 */
fun isInRenewalWindow(): Boolean {
    val expireTimeMillis = getExpireTimeMillis()
    val now = System.currentTimeMillis()
    val diff = now - expireTimeMillis
    // Example: an expiry 10 days ago gives a diff of 864,000,000 ms, which is inside the
    // 2,592,000,000 ms limit, so an org user not yet flagged expired returns true. A zero expiry
    // time, as when there is no teacher, always returns false.
    return !isExpired() && isOrgUser() && (expireTimeMillis > 0L) && (diff >= 0L) && (diff <= 2592000000L)
}

/**
 * 是否是企业用户
 *
 */
fun isEnterprise(): Boolean {
    return Teacher.newInstance()?.let {
        it.isEnterpriseUser
    } ?: false
}

/**
 * 是否是过期用户
 *
 */
fun isExpired(): Boolean {
    return Teacher.newInstance()?.let {
        it.isExpire
    } ?: false
}

/**
 * 是否是学校用户
 *
 */
fun isInstitute(): Boolean {
    return Teacher.newInstance()?.let {
        it.isInstituteUser
    } ?: false
}

/**
 * 是否有相应角色的校长权限
 */
fun hasEnterpriseRole(@Res.EnterpriseRoleType type: Int): Boolean {
    return Teacher.newInstance()?.let {
        // Compares the decimal text of type with role_type, so 3 matches only the string "3".
        type.toString() == it.role_type
    } ?: false
}

/**
 * 是否是团队用户
 *
 */
fun isTeam(): Boolean {
    return Teacher.newInstance()?.let {
        it.isTeamUser
    } ?: false
}

/**
 * 是否是团队官方版
 */
fun isTeamStatus(status: String?): Boolean {
    return if (TextUtils.isEmpty(status)) {
        false
    } else {
        status == "9"
    }
}

/**
 * 是否是过期的团队用户
 *
 */
fun isTeamExpired(): Boolean {
    return isTeam() && isExpired()
}
}
