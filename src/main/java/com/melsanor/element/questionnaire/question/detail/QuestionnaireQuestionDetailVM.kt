/*
 * Shares the question between the activity and the fragment, plus a refreshSignal that the menu
 * sets and the fragment resets.
 */
package com.melsanor.element.questionnaire.question.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melsanor.model.QuestionData

/**
 * 调查问卷问题详情 VM
 */
class QuestionnaireQuestionDetailVM : ViewModel() {

    lateinit var question: QuestionData

    /**
     * 刷新信号量
     */
    val refreshSignal = MutableLiveData(false)
}
