/*
 * Pairs one user answer with its question as a row model, tagged with pageNo 200, where the
 * question row uses 100.
 */
package questionnaire

import com.melsanor.model.QuestionInfo
import com.melsanor.model.UserAnswerItem

data class AnswerViewModel(
    val answer: UserAnswerItem,
    val question: QuestionInfo,
) : QuestionBaseViewModel() {
    init {
        pageNo = 200
    }

    override fun toString(): String =
        "QuestionnaireQuestionDetailAnswerViewHolderVM(answer=$answer, question=$question)"
}
