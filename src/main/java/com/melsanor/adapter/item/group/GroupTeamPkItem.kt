/*
 * Inflates the team PK entry layout and, when its card view is tapped, opens the URL supplied by
 * urlProvider through RouteNavigator. The click listener is attached once in onInit, while
 * onBindData and onClick do nothing, so the item shows no per-position data.
 */
package com.melsanor.adapter.item.group

import android.content.Context
import android.view.View
import android.view.ViewGroup
import activity.payload.ActivityPayload
import app.dispatch2.RouteNavigator
import com.melsanor.R
import com.melsanor.adapter.item.base.Item
import com.melsanor.support.media.UMULog

/**
 * 小组PK入口
 */
class GroupTeamPkItem(
    group: ViewGroup?,
    /**
     * 跳转链接提供者
     */
    private val urlProvider: ActivityPayload?
) : Item<Any>(R.layout.adapter_team_pk_entry, group), View.OnClickListener {
    override fun initViews() {

    }

    /**
     * 初始化视图
     */
    override fun onInit(context: Context) {
        // The lambda passes this item to the companion helper, which reads the item's private
        // urlProvider and activity.
        findViewById<View>(R.id.cardView).setOnClickListener { view: View? ->
            openUrl(
                this,
                view
            )
        }
    }

    override fun onBindData(position: Int, data: Any?) {}

    override fun onClick(view: View?) {}

    companion object {

        private fun openUrl(item: GroupTeamPkItem, view: View?) {
            // A missing provider or a null URL is only logged, and navigation is skipped.
            val url = if (item.urlProvider == null) null else item.urlProvider.getActivityUrl()
            UMULog.d("GroupTeamPkItem", "url : $url")
            if (url != null) RouteNavigator.open(item.activity, url)
        }
    }
}
