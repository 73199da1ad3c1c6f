/*
 * Recycler adapter for the learning-task list. View type 104 gets an assignment card that reports
 * actions to the given FollowListener. Every other type falls back to the base adapter's default
 * holders.
 */
package com.melsanor.mitaren.assignment

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.mitaren.assignment.cell.AssignmentCardViewHolder
import com.melsanor.widget.recycle.SimpleListPageAdapter
import app.mitaren.FollowListener
import app.media.MediaItem2

/**
 * Description: 学习/课程cell的适配器
 */
internal class AssignmentAdapter(context: Context, private val followingCourseOperate: FollowListener) : SimpleListPageAdapter(context) {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // 104 为学习任务卡片的类型
        if (type == 104) {
            return AssignmentCardViewHolder(parent, followingCourseOperate)
        }

        return createDefaultViewHolder(parent, type)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding runs for every holder first; only card holders also get their item. Any
        // position bound to a card must hold a MediaItem2, or the cast throws.
        super.onBindViewHolder(holder, position)
        when(holder) {
            is AssignmentCardViewHolder -> {
                val item = items[position] as MediaItem2
                holder.bindViewModel(position, item)
            }
        }
    }

}
