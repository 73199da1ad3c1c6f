/*
 * Final link of the question delete chain: the second in-use check's result goes to the adapter's
 * deleteQuestion for the question held by the wrapped QuestionDeleteCallback, while onBlocked does
 * nothing.
 */
package com.melsanor.adapter;

import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;

class DeleteConfirmCallback implements ElementInUseHelper.InUseCheckCallback {
    final QuestionDeleteCallback deleteCallback;

    DeleteConfirmCallback(QuestionDeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void onCheckResult(boolean isInUse) {
        this.deleteCallback.adapter.deleteQuestion(this.deleteCallback.question, isInUse);
    }

    @Override
    public void onBlocked() {
    }
}
