/*
 * Completion filter for the learner task list. value is sent as the complete_status query
 * parameter, and titleResId labels the filter.
 */
package com.melsanor.mitaren.learnertaskmanagement.model;

import com.melsanor.R;

public enum LearnerTaskCompletionStatus {
    ALL(0, R.string.title_all),
    COMPLETED(1, R.string.tiny_data_finish),
    INCOMPLETE(2, R.string.tiny_data_todo);

    public final int value;
    public final int titleResId;

    LearnerTaskCompletionStatus(int value, int titleResId) {
        this.value = value;
        this.titleResId = titleResId;
    }
}
