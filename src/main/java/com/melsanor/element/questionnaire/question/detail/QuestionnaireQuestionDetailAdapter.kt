/*
 * Adds two row types to the shared paged list adapter: a title row for the question and a
 * text-area row for each answer. View types 100 and 200 select these rows. Any other type falls
 * back to the base adapter, both when creating and when binding.
 */
package com.melsanor.element.questionnaire.question.detail

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.adapter.item.ExamTextAreaAnswerItem
import com.melsanor.util.question.viewholders.TitleViewHolder
import com.melsanor.widget.recycle.SimpleListPageAdapter
import questionnaire.AnswerViewModel as QuestionnaireQuestionDetailAnswerViewHolderVM
import questionnaire.QuestionInfoViewModel as QuestionnaireQuestionDetailQuestionInfoViewHolderVM

class QuestionnaireQuestionDetailAdapter(context: Context) : SimpleListPageAdapter(context) {

    companion object;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> {
                TitleViewHolder.create(parent, false)
            }

            200 -> {
                ExamTextAreaAnswerItem(parent, false)
            }

            else -> {
                createDefaultViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding dispatches on the holder class, so the item at that position must be the
        // matching view-model type or the cast throws.
        when (holder) {
            is TitleViewHolder -> {
                val questionInfoViewMode = items[position] as QuestionnaireQuestionDetailQuestionInfoViewHolderVM
                holder.bindTitle(
                    0, questionInfoViewMode.sessionType,
                    questionInfoViewMode.question, null
                )
            }

            is ExamTextAreaAnswerItem -> {
                val answerViewModel = items[position] as QuestionnaireQuestionDetailAnswerViewHolderVM
                // The question info is set before each answer is bound, and every answer row binds
                // with index 0.
                holder.setQuestionInfo(answerViewModel.question)
                holder.bind(0, answerViewModel.answer)
            }

            else -> {
                super.onBindViewHolder(holder, position)
            }
        }
    }
}
