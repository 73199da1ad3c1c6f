/*
 * Opens in-app web pages for platform help and introductions. Each opener does nothing when the
 * activity is null. It builds the URL through HostUtil, appends a "#share=0" fragment, and passes
 * a localised title and a true flag to CourseNavigator.openWebView. openByZenvoRioStatus picks
 * which page to show from an info status.
 */
package app.zenvorio

import android.app.Activity
import com.library.util.HostUtil
import com.melsanor.R
import com.melsanor.zenvorio.bean.ZenvoRioInfo
import com.melsanor.util.CourseNavigator
import app.resource.LanguageResources

/**
 * h5 跳转相关
 */
object WebPageNavigator {

    /**
     * web 申请说明
     */
    private fun openApplyPoints(activity: Activity?, status: Int) {
        activity?.let {
            // status is handed to HostUtil.getUrl along with the path; openByZenvoRioStatus always
            // supplies 1.
            CourseNavigator.openWebView(
                activity, HostUtil.getUrl("view/webview/apply-points/index.html", status) + "#share=0",
                LanguageResources.getString(R.string.umu_LivePage_platform), true
            )
        }
    }


    /**
     * web 介绍
     */
    private fun openEnterpriseHelp(activity: Activity?) {
        activity?.let {
            CourseNavigator.openWebView(
                activity, HostUtil.getUrl("page/webview/enterprise-help/index.html") + "#share=0",
                LanguageResources.getString(R.string.umu_platform), true
            )
        }
    }

    fun openAiIntroduction(activity: Activity?) {
        activity?.let {
            CourseNavigator.openWebView(
                activity, HostUtil.getUrl("view/webview/ai-introduction/index.html") + "#share=0",
                LanguageResources.getString(R.string.umu_platform), true
            )
        }
    }

    fun openLiveIntroduction(activity: Activity?) {
        activity?.let {
            CourseNavigator.openWebView(
                activity, HostUtil.getUrl("view/webview/live-introduction/index.html") + "#share=0",
                LanguageResources.getString(R.string.umu_platform), true
            )
        }
    }

    fun openByZenvoRioStatus(zenvoRioInfo: ZenvoRioInfo, activity: Activity) {
        // Statuses 4 and 5 open the apply-points page, and 6 opens enterprise help.
        when (zenvoRioInfo.status) {
            4, 5 -> {
                openApplyPoints(activity, 1)
            }
            6 -> {
                openEnterpriseHelp(activity)
            }
            else -> {
                // Every other status, including unknown values, falls back to the live
                // introduction page.
                openLiveIntroduction(activity)
            }
        }
    }
}
