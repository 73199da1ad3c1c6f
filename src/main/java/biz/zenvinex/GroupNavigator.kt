/*
 * Implements AppRouter by turning each group-related request into an Activity launch. Some
 * requests use the target Activity's own launcher, some use ActivityRouter URI routes with a
 * parameter map, and showTip builds an explicit Intent. The methods keep no state, so they can be
 * called in any order. Routes opened for a result pass a request code: selectionKey in
 * showSelectionDialog, and a fixed 0 in navigateTo.
 */
package biz.zenvinex

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.bridge.AppRouter
import route.ActivityRouter
import com.melsanor.activity.course.display.certificate.CertificateBrowseActivity
import com.melsanor.biz.group.detail.CourseLearningDataActivity
import com.melsanor.biz.group.detail.GroupCertificateActivity
import com.melsanor.biz.group.detail.GroupCertificatePreviewActivity
import com.melsanor.biz.group.detail.GroupDetailStudentSkinActivity
import com.melsanor.biz.group.detail.GroupSkinSelectActivity
import com.melsanor.business.formallearning.group.CertificateType
import com.melsanor.model.GroupColor

class GroupNavigator : AppRouter {
    override fun showMessage(
        context: Context?,
        info: String?,
        flag: Boolean
    ) {
        // Passes all three arguments on unchanged, including a null context or info.
        CertificateBrowseActivity.launchForRequestInfo(
            context,
            info,
            flag
        )
    }

    override fun showSelectionDialog(
        activity: Activity,
        groupId: String,
        currentSkinId: Int,
        usePresent: Boolean,
        skins: Map<Int, Map<String, Int>?>?,
        selectionKey: Int,
    ) {
        // skins may be null. appbarBgColor is looked up from groupId on each call rather than
        // passed in by the caller.
        ActivityRouter.openRouteForResult(
            activity,
            GroupSkinSelectActivity::class.java,
            "umu://course/skin/select",
            mapOf(
                "skin_id" to currentSkinId,
                "show_banner" to usePresent,
                "skins" to skins,
                "appbarBgColor" to GroupColor.getGroupColorRgb(activity, groupId)
            ),
            selectionKey,
            null
        )
    }

    override fun showCertificates(
        activity: Activity,
        groupId: String,
        types: List<CertificateType>
    ) {
        // The group id and certificate types go straight to the preview Activity's launcher.
        GroupCertificatePreviewActivity.Launcher.launch(activity, groupId, types)
    }

    override fun openObject(
        activity: Activity,
        groupInfo: Any,
    ) {
        // groupInfo is typed Any here, so the launcher receives it unchecked.
        CourseLearningDataActivity.Launcher.launch(activity, groupInfo)
    }

    override fun showTip(
        context: Context,
        largeDataId: Int
    ) {
        // The Intent carries only large_data_id and is started from the given context.
        val intent = Intent(context, GroupCertificateActivity::class.java)
        intent.putExtra("large_data_id", largeDataId)
        context.startActivity(intent)
    }

    override fun shareContent(
        context: Context,
        miniProgramCodeUrl: String,
        groupName: String,
        groupCode: String
    ) {
        // Route keys differ from the parameter names: groupCode and groupName are sent as
        // courseCode and courseName.
        ActivityRouter.openRoute(
            context, "umu://course/only_mini_program/guide", mapOf(
                "miniProgramCodeUrl" to miniProgramCodeUrl,
                "courseCode" to groupCode,
                "courseName" to groupName
            )
        )
    }

    override fun navigateTo(
        context: Context,
        skinId: Int,
        groupId: String,
        isStudent: Boolean,
        group: String
    ) {
        // isStudent is sent as 1 or 0 rather than as a Boolean.
        ActivityRouter.openRouteForResult(
            context,
            GroupDetailStudentSkinActivity::class.java,
            "umu://course/detail/student",
            mapOf(
                "groupId" to groupId,
                "skinType" to skinId,
                "isStudent" to if (isStudent) 1 else 0
            ), 0, null
        )
    }
}
