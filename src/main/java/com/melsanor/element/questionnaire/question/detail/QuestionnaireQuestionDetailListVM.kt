/*
 * Loads the detail list for one question, keyed by a QuestionDetailPager built from the question's
 * session id and question id. The question is read from the shared view model, so it must be set
 * before this is constructed. A loaded QuestionData becomes the question info row. Any other item
 * is cast to UserAnswerItem and becomes an answer row.
 */
package com.melsanor.element.questionnaire.question.detail

import com.melsanor.model.QuestionData
import com.melsanor.model.UserAnswerItem
import com.melsanor.widget.recycle.SimpleListPageViewModel
import questionnaire.QuestionBaseViewModel
import questionnaire.QuestionDetailPager
import questionnaire.AnswerViewModel as QuestionnaireQuestionDetailAnswerViewHolderVM
import questionnaire.QuestionInfoViewModel as QuestionnaireQuestionDetailQuestionInfoViewHolderVM

/**
 * 调查问卷问题详情列表 VM
 */
class QuestionnaireQuestionDetailListVM(parent: QuestionnaireQuestionDetailVM) : SimpleListPageViewModel<Any, QuestionDetailPager, QuestionBaseViewModel>(createKey(parent)) {

    companion object {
        fun createKey(parent: QuestionnaireQuestionDetailVM) : QuestionDetailPager {
            val question = parent.question
            val sessionId = question.questionInfo.sessionId
            val questionId = question.questionInfo.questionId
            return QuestionDetailPager(sessionId, questionId)
        }
    }

    override fun createItemModel(o: Any?): QuestionBaseViewModel {
        // The !! calls require the model to have loaded session data and question info before
        // items are created.
        return if (o is QuestionData) {
            QuestionnaireQuestionDetailQuestionInfoViewHolderVM(
                o,
                model.sessionData!!.sessionInfo.sessionType
            )
        } else {
            QuestionnaireQuestionDetailAnswerViewHolderVM(
                o as UserAnswerItem,
                model.questionInfo!!
            )
        }
    }
}
