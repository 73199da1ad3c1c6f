/*
 * Wraps one question's data and session type as the question row, tagged with pageNo 100.
 */
package questionnaire

import com.melsanor.model.QuestionData

data class QuestionInfoViewModel(
    val question: QuestionData,
    val sessionType: Int,
) : QuestionBaseViewModel() {

    init {
        pageNo = 100
    }

    override fun toString(): String =
        "QuestionnaireQuestionDetailQuestionInfoViewHolderVM(question=$question, sessionType=$sessionType)"
}
