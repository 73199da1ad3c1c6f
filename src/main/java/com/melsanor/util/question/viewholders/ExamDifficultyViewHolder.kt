/*
 * A RecyclerView row that shows a question's difficulty as a localized label, a colon and the
 * level text, or hides itself when CollectionUtil2 finds the level empty. The row is inflated
 * without attaching to the parent, and bind runs each time the row is reused.
 */
package com.melsanor.util.question.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.LanguageResources
import com.melsanor.R
import com.melsanor.constants.SessionDisplayHelper
import com.melsanor.model.QuestionData
import collection.CollectionUtil2

class ExamDifficultyViewHolder constructor(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.adapter_exam_difficulty, parent, false)
) {

    private val levelView: TextView = itemView.findViewById(R.id.tv_exam_difficulty)

    fun bind(data: QuestionData?) {
        val level = data?.questionInfo?.level
        if (CollectionUtil2.isEmpty(level)) {
            itemView.visibility = View.GONE
            return
        }
        // Each bind sets visibility both ways, so a recycled row that was hidden for one question
        // shows again for the next.
        itemView.visibility = View.VISIBLE
        levelView.text =
            LanguageResources.getString(R.string.session_question_difficulty_level) +
                    LanguageResources.getString(R.string.CommonColon) +
                    SessionDisplayHelper.getExamLevelLabel(
                        itemView.context, level
                    )
    }
}
