/*
 * Pages learner task completion progress. Each page request passes the current keyword and
 * completionStatus with a fixed page size of 20, so changing either field affects the pages
 * fetched after it.
 */
package app.learner;

import com.melsanor.mitaren.learnertaskmanagement.list.model.LearnerTaskStudentCompletionProgress;
import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskCompletionStatus;
import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskManagement;

import app.paging.PagedLoader;

import io.reactivex.rxjava3.core.Flowable;

public class LearnerTaskListLoader extends PagedLoader<LearnerTaskStudentCompletionProgress> {
    public String keyword;
    public LearnerTaskCompletionStatus completionStatus;

    @Override
    protected Flowable<LearnerTaskManagement> requestPage(int pageIndex) {
        return LearnerTaskManagement.get(keyword, completionStatus, pageIndex, 20);
    }
}
