/*
 * Handles the first in-use check for a question being deleted by starting a second check, with
 * false instead of true, whose result reaches the adapter's deleteQuestion through
 * DeleteConfirmCallback. The first result is not forwarded, and onBlocked ends the chain.
 */
package com.melsanor.adapter;

import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.model.QuestionData;

class QuestionDeleteCallback implements ElementInUseHelper.InUseCheckCallback {

    final ElementQuestionnaireAdapter adapter;
    final QuestionData question;

    QuestionDeleteCallback(ElementQuestionnaireAdapter adapter, QuestionData question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onCheckResult(boolean isInUse) {
        ElementQuestionnaireAdapter adapter = this.adapter;
        ElementInUseHelper.checkElementInUse(adapter.activity,
                question.questionInfo.sessionId,
                adapter.questionMode,
                false,
                new DeleteConfirmCallback(this)
        );
    }

    @Override
    public void onBlocked() {
    }

}
