/*
 * Paging view model for one status page, built on SimpleListPageViewModel with a
 * LearnerTaskListLoader. It keeps the completion status and the department id on the loader's
 * model, using model.keyword as the department id, and it reloads only when an id that was already
 * set changes.
 */
package com.melsanor.mitaren.learnertaskmanagement.list;

import com.melsanor.mitaren.learnertaskmanagement.list.model.LearnerTaskStudentCompletionProgress;
import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskCompletionStatus;
import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskManagement;
import com.melsanor.widget.recycle.SimpleListPageViewModel;
import com.melsanor.widget.recycle.model.PageResult;

import java.util.Objects;

import app.learner.LearnerTaskListLoader;
import app.taskprogress.LearnerProgressItem;

public class LearnerTaskManagementListViewModel extends SimpleListPageViewModel<LearnerTaskStudentCompletionProgress,LearnerTaskListLoader, LearnerProgressItem> {
    public LearnerTaskManagementListViewModel() {
        super(new LearnerTaskListLoader());
    }

    @Override
    protected LearnerProgressItem createItemModel(LearnerTaskStudentCompletionProgress item) {
        // Each row is built with the department id currently held in model.keyword.
        return new LearnerProgressItem(model.keyword, item);
    }

    LearnerTaskManagement.Stats getStats() {
        PageResult<LearnerTaskStudentCompletionProgress> result = model.result;
        // Stats exist only when the last result is a LearnerTaskManagement; any other result, or
        // no result, yields null.
        if(result instanceof LearnerTaskManagement){
            return ((LearnerTaskManagement) result).stats;
        }
        return null;
    }

    public void setStatus(LearnerTaskCompletionStatus status) {
        if(status == model.completionStatus){
            return;
        }
        model.completionStatus = status;
        // 状态改变无需重新加载数据
    }

    public void setDepartmentId(String id) {
        // For example, null to "d1" only stores the id, "d1" to "d1" does nothing, and "d1" to
        // "d2" resets the model, then converts and loads again.
        String previousId = model.keyword;
        if(Objects.equals(id, previousId)){
            return;
        }
        model.keyword = id;
        if(previousId == null){
            // 首次加载数据无需重新加载
        } else {
            // 其它切换部门、搜索等需要重新加载
            model.reset();
            convertData();
            loadData();
        }
    }
}
