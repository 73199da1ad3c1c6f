/*
 * Flutter-hosted course data page that gets its GroupData through LargeDataStorage and answers
 * Flutter channel requests by opening native screens. launch stores the group and puts the
 * returned storage id in the extras bundle. onCreate reads that id from the intent's "map" bundle.
 * handleRequest lets the superclass try first, then dispatches on the method name. It returns true
 * only for requests that were handled.
 */
package com.melsanor.course.datavisual.home

import android.app.Activity
import android.os.Bundle
import channel.FlutterResponse
import app.largedata.DataKey
import app.largedata.LargeDataStorage
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.model.GroupData
import com.melsanor.support.media.UMULog
import com.melsanor.util.CourseNavigator
import route.ActivityRouter

@DataKey(isBundle = true, value = ["large_data_id"])
class CourseDataVisualHomeActivity: FlutterDefaultLifeRecycleProxyActivity() {

    lateinit var group: GroupData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key yields id 0; the !! and cast throw if storage holds no GroupData
        // under that id.
        group = LargeDataStorage.get<Any>(intent.getBundleExtra("map")?.getInt("large_data_id", 0) ?: 0)!! as GroupData
    }

    override fun handleRequest(
        data: RequestData?,
        response: FlutterResponse?
    ): Boolean {
        // The superclass handles the request first; the cases below run only when it declines.
        if (super.handleRequest(data, response)) {
            return true
        }

        if (data == null) {
            return false
        }

        when(data.method) {
            // 课程积分详情 native 界面
            "coursePointDetail" -> {
                UMULog.d("CourseDataVisualHome", "COURSE_POINT_DETAIL")
                CourseNavigator.openCourseLeaderboard(this, group, 1, false)
                return true
            }
            // 学习数据明细 native 界面
            "learningDataDetail" -> {
                // groupId must be a String in args; a missing value fails this cast and throws.
                val groupId = data.args["groupId"] as String
                UMULog.d("CourseDataVisualHome", "LEARNING_DATA_DETAIL groupId : $groupId")
                CourseNavigator.startStudentDataManage(this, groupId, 0, 0, 0, 0)
                return true
            }
            // 内容评价明细 native 界面
            "contentEvaluationDetail" -> {
                val groupId = data.args["groupId"] as String
                UMULog.d("CourseDataVisualHome", "CONTENT_EVALUATION_DETAIL groupId : $groupId")
                CourseNavigator.openCourseData(this, groupId, 1)
                return true
            }
        }

        return false
    }

    companion object {
        fun launch(activity: Activity, group: GroupData) {
            val extras = Bundle().apply {
                // LargeDataStorage.add returns the id that onCreate later passes to
                // LargeDataStorage.get.
                putInt("large_data_id", LargeDataStorage.add(group))
            }
            ActivityRouter.open(
                activity,
                CourseDataVisualHomeActivity::class.java,
                "umu://course/visual/home",
                mapOf("groupId" to group.groupInfo.groupId),
                0,
                extras,
                null
            )
        }
    }
}
