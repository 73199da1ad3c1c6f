/*
 * Builds the homepage notify-tips view holder and decides whether tips show. Both use one
 * TipsSwitches snapshot taken when the factory is created.
 */
package app.homepage.tips

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.dao.Teacher
import com.melsanor.homepage.homepage.component.tips.NotifyViewHolder
import teacher.TeacherStatus

class NotifyTipsFactory(private val enabled: Boolean) {
    private val switches = TipsSwitches()
    
    fun createViewHolder(context: Context, root: ViewGroup, onDataChange: Runnable): RecyclerView.ViewHolder {
        return NotifyViewHolder(context, root, enabled, switches, onDataChange)
    }
    
    fun shouldShowTips(): Boolean {
        val teacher = Teacher.newInstance()
        // No tips when there is no current teacher or the limit was already notified at the
        // homepage.
        if (teacher == null || teacher.hasNotifiedLimitAtHomepage) {
            return false
        }
        // Otherwise tips show when the team or org has expired. In the renewal window they show
        // only if hasEnterpriseRole(1) is false.
        return switches.isTeamExpired() || switches.isOrgExpired() || (switches.isInRenewalWindow() && !TeacherStatus.hasEnterpriseRole(1))
    }
}
