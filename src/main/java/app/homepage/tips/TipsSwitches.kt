/*
 * Reads expiry, renewal window, manager role, expire date and status text once, at construction,
 * and returns those stored values afterward. Later changes in TeacherStatus or TeacherConfig are
 * not seen until a new instance is created.
 */
package app.homepage.tips

import com.melsanor.constants.TeacherConfig
import teacher.TeacherStatus

class TipsSwitches {
    private val orgExpired = TeacherStatus.isOrgExpired()
    private val teamExpired = TeacherStatus.isTeamExpired()
    private val inRenewalWindow = TeacherStatus.isInRenewalWindow()
    private val managerRole = TeacherConfig.isManagerRole()
    private val expireDate = TeacherStatus.getExpireDate()
    private val statusText = TeacherStatus.getTeacherStatusText()

    fun isOrgExpired(): Boolean = orgExpired
    fun isTeamExpired(): Boolean = teamExpired
    fun isInRenewalWindow(): Boolean = inRenewalWindow
    fun isManagerRole(): Boolean = managerRole

    fun getExpireDate(): String? = expireDate
    fun getStatusText(): String? = statusText
}
