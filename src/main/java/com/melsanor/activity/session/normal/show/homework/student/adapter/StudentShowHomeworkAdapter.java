/*
 * Specializes ElementShowHomeworkAdapter with a teacher flag fixed at construction, which answers
 * both isTeacher and isEditable.
 */
package com.melsanor.activity.session.normal.show.homework.student.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.activity.session.normal.show.ElementShowBaseActivity;
import com.melsanor.activity.session.normal.show.ElementShowBaseAdapter;
import com.melsanor.activity.session.normal.show.homework.adapter.ElementShowHomeworkAdapter;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;

/**
 * Homework list of the student view: the rows are others' homework, editable only for a teacher.
 */
public class StudentShowHomeworkAdapter extends ElementShowHomeworkAdapter {
    private final boolean teacher;

    public StudentShowHomeworkAdapter(ElementShowBaseActivity activity, RecyclerView recyclerView, String groupId, String groupName,
                                      boolean isTeacher, ElementShowBaseAdapter.HeadLayoutListener listener,
                                      AloneRecycleViewAdapter.LoadMoreListener loadMoreListener) {
        super(activity, recyclerView, groupId, groupName, listener, loadMoreListener);
        // The flag is final, so the adapter's teacher and edit state cannot change after creation;
        // another viewer role needs a new adapter.
        this.teacher = isTeacher;
    }

    @Override
    protected boolean isTeacher() {
        return teacher;
    }

    /**
     * Rows are editable exactly when the viewer is a teacher, replacing the base class's own
     * answer.
     */
    @Override
    protected boolean isEditable() {
        return teacher;
    }
}
