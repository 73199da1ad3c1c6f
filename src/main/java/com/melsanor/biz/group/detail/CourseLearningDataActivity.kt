/*
 * Hosts a Flutter page for a group's learning data and answers its share request. launch parks the
 * GroupInfo in LegacyDataCache under a fresh id and routes with that id in a bundle. onCreate
 * reads the id back from the "map" bundle extra and takes the object. On a configuration change,
 * onDestroy puts the object back under the same key so the recreated instance can take it again.
 */
package com.melsanor.biz.group.detail

import android.app.Activity
import android.os.Bundle
import channel.FlutterResponse
import app.cache.LegacyDataCache
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.constants.ShareHelper
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.model.GroupData
import com.melsanor.model.GroupInfo
import route.ActivityRouter

class CourseLearningDataActivity : FlutterDefaultLifeRecycleProxyActivity() {

    companion object Launcher {

        /**
         * groupInfo must be a GroupInfo, or the cast that builds the route map throws.
         */
        fun launch( activity: Activity, groupInfo: Any) {
            val key = LegacyDataCache.nextId()
            LegacyDataCache.getInstance().putObject(key, groupInfo)
            val bundle = Bundle()
            bundle.putInt("KEY_GROUP", key)
            val map = mapOf("groupId" to (groupInfo as GroupInfo).groupId)
            ActivityRouter.route(
                activity,
                CourseLearningDataActivity::class.java,
                "umu://course/learning-data",
                map,
                0,
                bundle,
                null
            )
        }

    }

    private lateinit var groupInfo: GroupInfo

    /**
     * Superclass handlers run first. A "share" request wraps the group in GroupData and shares it;
     * any other method reports false.
     */
    override fun handleRequest(requestData: RequestData, response: FlutterResponse?): Boolean {
        if (super.handleRequest(requestData, response)) return true

        if ("share" == requestData.method) {
            val groupData = GroupData()
            groupData.groupInfo = groupInfo
            ShareHelper.shareGroup(getActivity(), groupData, true)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.getBundleExtra("map")
        val key = bundle?.getInt("KEY_GROUP")
        // A missing bundle makes key null and the !! throws. The cast fails if nothing is cached
        // under the key.
        groupInfo = LegacyDataCache.getInstance().takeObject(key!!) as GroupInfo
    }

    override fun onDestroy() {
        super.onDestroy()
        //配置变更（如屏幕旋转）时，将群组信息放回缓存
        if(isChangingConfigurations) {
            val bundle = intent.getBundleExtra("map")
            val key = bundle?.getInt("KEY_GROUP")
            LegacyDataCache.getInstance().putObject(key!!, groupInfo)
        }
    }


}
