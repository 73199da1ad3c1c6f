package com.melsanor.mitaren.program

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaItem2
import com.melsanor.mitaren.program.cell.ProgramCardViewHolder
import com.melsanor.widget.recycle.SimpleListPageAdapter
import app.mitaren.FollowListener

internal class ProgramAdapter(context: Context, private val followingCourseOperate: FollowListener) : SimpleListPageAdapter(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 104 is the program card; every other type is built by the base adapter.
        return if (viewType == 104) {
            ProgramCardViewHolder(parent, followingCourseOperate)
        } else {
            createDefaultViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class binds first, then program cards get their own data; the cast relies on
        // item type 104 always being a MediaItem2.
        super.onBindViewHolder(holder, position)
        if (holder is ProgramCardViewHolder) {
            holder.bind(position, items[position] as MediaItem2)
        }
    }

}
