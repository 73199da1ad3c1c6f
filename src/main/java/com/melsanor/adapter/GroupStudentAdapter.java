/*
 * Builds the student screen as a header, one row per student, a footer, then a trailing space. The
 * footer is the activity's footer view when there are students and an empty state with an invite
 * action when there are none. Example with 2 students: 5 items, 0 header, 1 and 2 students, 3
 * footer, 4 space. Header and footer views are inflated here and given to the activity to fill.
 */
package com.melsanor.adapter;

import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.course.display.student.GroupStudentActivity;
import com.melsanor.adapter.item.SpaceItem;
import com.melsanor.business.common.view.EmptyItemWithAction;
import com.melsanor.business.common.view.EmptyItemConfig;
import com.melsanor.constants.Views;
import com.melsanor.model.StudentManagePeople;
import com.melsanor.widget.atomic.EmptyViewType;

import java.util.List;

import app.density.DensityUtil;
import app.resource.LanguageResources;

public class GroupStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final GroupStudentActivity activity;
    private List<StudentManagePeople> students;

    public GroupStudentAdapter(GroupStudentActivity activity) {
        this.activity = activity;
    }

    /**
     * A null list and an empty list both count as empty.
     */
    private boolean isStudentListEmpty() {
        return this.students == null || this.students.isEmpty();
    }

    @Override
    public int getItemCount() {
        int size = this.students == null ? 0 : this.students.size();
        // The three fixed rows are there even with no students: count 3 means header, empty-state
        // footer, space.
        return size + 3; //header space student footer
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) { //header
            return 1;
        } else {
            int count = getItemCount();
            if (position == count - 1) { //space
                return 5;
            } else if (position == count - 2) { //footer
                // Footer type 3 is the activity's footer; type 4 is the empty-state card shown
                // when there are no students.
                return isStudentListEmpty() ? 4 : 3;
            } else { //student item
                return 2;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty state is 150 by 150, and its action calls the activity's inviteStudent.
        if (holder instanceof EmptyItemWithAction) {
            EmptyItemWithAction emptyItem = (EmptyItemWithAction) holder;
            emptyItem.bind(new EmptyItemConfig(EmptyViewType.Empty5,
                    LanguageResources.getString(R.string.tiny_student_empty),
                    LanguageResources.getString(R.string.group_student_empty_desc),
                    LanguageResources.getString(R.string.share_group),
                    v -> activity.inviteStudent(),
                    new Size(150, 150)));
        }

        int itemViewType = getItemViewType(position);
        if (itemViewType == 2) {
            // Student rows start after the header, so position 1 maps to index 0.
            int index = position - 1;
            StudentManagePeople student = this.students.get(index);
            ((Views.ItemHolder) holder).bind(student, index, 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // header
                View headerView = LayoutInflater.from(activity).inflate(R.layout.adapter_group_student_header, parent, false);
                // The activity fills the header only when it is created; rebinding does not touch
                // it.
                activity.initHeaderView(headerView);
                return new RecyclerView.ViewHolder(headerView) {
                };
            case 2:
                return new Views.ItemHolder(activity, parent);
            case 3: {
                View footerView = LayoutInflater.from(activity).inflate(R.layout.adapter_group_student_footer, parent, false);
                // As with the header, the activity sets up the footer once, when it is created.
                activity.initFooterView(footerView);
                return new RecyclerView.ViewHolder(footerView) {
                };
            }
            case 4:
                return new EmptyItemWithAction(parent, false);
            case 5: {
                SpaceItem spaceItem = new SpaceItem(parent);
                // The trailing space is 16dp high.
                spaceItem.setHeight(DensityUtil.dpToPx(activity, 16f));
                return spaceItem;
            }
            // getItemViewType returns only 1 to 5, so this zero-height fallback is never used for
            // this adapter's own types.
            default: {
                SpaceItem spaceItem = new SpaceItem(parent);
                spaceItem.setHeight(0);
                return spaceItem;
            }
        }
    }

    public void setData(List<StudentManagePeople> studentManagePeopleList) {
        // The list is stored by reference. A full refresh is needed because the footer type and
        // every position after the header may change.
        this.students = studentManagePeopleList;
        notifyDataSetChanged();
    }
}
