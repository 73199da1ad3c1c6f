/*
 * Dispatches calls arriving from Flutter to native code. Each RequestData carries a method name
 * and an args map, and each call is routed to native screens, share actions, an EventBus post or
 * the AppRouter service. Each branch rebuilds model objects from JSON strings or primitives in
 * args and passes them on. The Boolean result tells the caller whether the method was handled.
 * Only the resultChannel branch answers through the FlutterResponse, so the other methods get no
 * success reply from here.
 */
package com.melsanor.flutter.channel.nativepage

import android.app.Activity
import app.bridge.AppRouter
import app.cache.LegacyDataCache
import org.greenrobot.eventbus.EventBus
import channel.FlutterResponse
import app.holder.ResultChannelEvent
import locator.ServiceLocator
import com.google.gson.reflect.TypeToken
import com.library.util.JsonUtil
import com.melsanor.bean.ElementDataBean
import com.melsanor.constants.ShareHelper
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.model.ExaminationStudent
import com.melsanor.model.GroupData
import com.melsanor.model.GroupInfo
import com.melsanor.util.ActivityNavigator
import com.melsanor.util.ElementOpener

class NativePageRouter {

    /**
     * Returns false when data is null or no branch matches the method, and returns true after any
     * handled branch. Every args value is cast with as, so a missing key or a value of another
     * type throws instead of returning false.
     */
    fun handleNativeCall(
        activity: Activity,
        data: RequestData?,
        response: FlutterResponse?
    ): Boolean {
        if (data == null) return false

        when (data.method) {
            "detailSession" -> {
                // The session JSON is parsed into a fresh ElementDataBean by responseJson before
                // the element is opened.
                ElementOpener.openUnlockedElement(
                    activity,
                    ElementDataBean().apply { responseJson(data.args["session"] as String) },
                    data.args["ignoreGamificationDialog"] as Boolean
                )
            }
            "shareSession" -> {
                ShareHelper.shareElement(
                    activity,
                    ElementDataBean().apply { responseJson(data.args["session"] as String) }
                )
            }

            "umu://live/start" -> {
                ActivityNavigator.startLiveStart(
                    activity,
                    data.args["liveId"] as String
                )
            }

            "umu://course/info" -> {
                ActivityNavigator.startGroupMember(
                    activity,
                    data.args["isStudentPerspective"] as Boolean,
                    GroupData().also {
                        it.groupInfo = GroupInfo().apply {
                            responseJson(data.args["group"] as String)
                        }
                    }
                )

            }

            "umu://exam/mark" -> {
                val args = data.args

                // The screen receives the negation of isFirst, so isFirst true arrives as false.
                ActivityNavigator.startExamMark(
                    activity,
                    !(args["isFirst"] as Boolean),
                    JsonUtil.Json2ListObject(
                        args["dataListJson"] as String,
                        ExamMarkStudentListType()
                    ),
                    args["selectedIndex"] as Int,
                    args["sessionId"] as String
                )
            }

            "umu://exam/detail" -> {
                // dataListJson is decoded into a list of ExaminationStudent through the type token
                // below. fullMark is passed on as a String.
                ActivityNavigator.startExamDetail(
                    activity,
                    JsonUtil.Json2ListObject(
                        data.args["dataListJson"] as String,
                        ExamDetailStudentListType()
                    ),
                    data.args["selectedIndex"] as Int,
                    data.args["fullMark"] as String,
                    data.args["sessionId"] as String
                )
            }

            "umu://course/leaderboard" -> {
                ActivityNavigator.openCourseLeaderboard(
                    activity,
                    GroupData().also {
                        it.groupInfo = GroupInfo().apply {
                            responseJson(data.args["group"] as String)
                        }
                    },
                    data.args["type"] as Int,
                    false
                )
            }
            "shareGroup" -> {
                val groupData = GroupData()
                groupData.groupInfo = GroupInfo().apply { responseJson(data.args["group"] as String) }
                ShareHelper.shareGroup(activity, groupData, false)
            }
            "umu://group/search" -> {
                ActivityNavigator.startGroupElementSearch(
                    activity,
                    data.args["isStudent"] as Boolean,
                    GroupData().also {
                        it.groupInfo = GroupInfo().apply {
                            responseJson(data.args["group"] as String)
                        }
                    }
                )
            }
            "resultChannel" -> {
                // Hands the four result fields to EventBus subscribers. The post happens before
                // success is sent back to Flutter.
                EventBus.getDefault().post(
                    ResultChannelEvent(
                        data.args["resultElementId"] as String,
                        data.args["resultAccessPermission"] as Int,
                        data.args["resultOpenTime"] as Int,
                        data.args["resultCloseTime"] as Int
                    )
                )
                // This is the only branch that replies. The ?. skips the reply when no response
                // object was given.
                response?.success()
            }
            "umu://course/certificate/browse" -> {
                // For students, the parsed GroupInfo is stored in LegacyDataCache under a newly
                // issued id, and only that id goes to showTip. Otherwise the raw groupId and
                // openCertificate flag go to showMessage. If ServiceLocator returns no AppRouter,
                // neither path does anything.
                if (data.args["isStudent"] as Boolean) {
                    val info = GroupInfo().apply { responseJson(data.args["group"] as String) }
                    val id = LegacyDataCache.nextId()
                    LegacyDataCache.getInstance().putObject(id, info)
                    ServiceLocator.get(AppRouter::class.java)?.showTip(activity, id)
                } else {
                    ServiceLocator.get(AppRouter::class.java)?.showMessage(
                        activity,
                        data.args["groupId"] as String,
                        data.args["openCertificate"] as Boolean
                    )
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Subclassing TypeToken keeps the generic List<ExaminationStudent> type available to Gson at
     * runtime, which type erasure would otherwise drop.
     */
    private class ExamMarkStudentListType: TypeToken<List<ExaminationStudent>>()
    private class ExamDetailStudentListType: TypeToken<List<ExaminationStudent>>()
}
