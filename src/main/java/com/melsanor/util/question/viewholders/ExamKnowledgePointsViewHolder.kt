/*
 * A RecyclerView row that shows a question's knowledge point names as tags in an expandable tags
 * view.
 */
package com.melsanor.util.question.viewholders

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.Lists
import com.melsanor.R
import com.melsanor.model.QuestionData
import com.melsanor.widget.expandable.tags.ExpandableTagsView

class ExamKnowledgePointsViewHolder constructor(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.adapter_knowledge_points_tags, parent, false)
) {

    private val tagsView: ExpandableTagsView = itemView.findViewById(R.id.kn_expandable_tags_view)

    fun bind(data: QuestionData?) {
        // Null entries and points with null or empty names are dropped first, so the name
        // assertion in the map cannot fail; with no data an empty list still goes to setTags.
        val kpNames = data?.questionInfo?.knowledgePoints?.filterNotNull()?.filter {
            !TextUtils.isEmpty(it.name)
        }?.map {
            it.name!!
        } ?: Lists.newArrayList()

        tagsView.setTags(kpNames)
    }

}
