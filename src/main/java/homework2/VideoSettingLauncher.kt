/*
 * Opens the homework video setting screen for a result, passing group, session and the modified
 * flag as extras; the result returns to the caller's onActivityResult under the given request
 * code.
 */
package homework2

import android.app.Activity
import android.content.Intent
import com.melsanor.element.homework.moresetting.HomeworkVideoSettingActivity
import com.melsanor.model.GroupInfo
import com.melsanor.model.SessionInfo

object VideoSettingLauncher {
    @JvmStatic
    fun launchVideoSetting(
        activity: Activity,
        groupInfo: GroupInfo?,
        sessionInfo: SessionInfo?,
        isModified: Boolean,
        requestCode: Int
    ) {
        val intent = Intent()
        // Targets the screen by class name within the caller's own package.
        intent.setClassName(activity, HomeworkVideoSettingActivity::class.java.getName())
        intent.putExtra("group_info", groupInfo)
        intent.putExtra("session_info", sessionInfo)
        intent.putExtra("isModifiedFog", isModified)
        activity.startActivityForResult(intent, requestCode)
    }
}
