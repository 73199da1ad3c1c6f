/*
 * Reads serializable session and group extras from an Intent and turns the session into an element
 * model; a missing extra gives null, which MoreSettingModel replaces with an empty bean.
 */
package app.element5

import android.content.Intent
import com.melsanor.bean.ElementDataBean
import com.melsanor.model.GroupInfo
import com.melsanor.model.SessionInfo

object IntentExtras {
    fun getElementFromIntent(intent: Intent): ElementDataBean? {
        // The cast throws ClassCastException if the extra holds another type.
        val session = intent.getSerializableExtra("session_info") as SessionInfo?
        return session?.toElementDataBean()
    }

    fun getGroupInfo(intent: Intent): GroupInfo? {
        return intent.getSerializableExtra("group_info") as GroupInfo?
    }

    fun createElementModel(intent: Intent): MoreSettingModel {
        val element = getElementFromIntent(intent)
        return MoreSettingModel(element)
    }

    fun getSessionInfo(intent: Intent): SessionInfo? {
        return intent.getSerializableExtra("session_info") as SessionInfo?
    }
}
