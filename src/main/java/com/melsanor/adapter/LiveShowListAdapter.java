/*
 * Shows the students of a live show in a RecyclerView. Student rows come first and are built and
 * bound by an embedded PeopleAdapter. They are followed by a "watch more" footer and a blank
 * bottom spacer. When there are no students, a single empty-state row is shown instead.
 * setStudents stores the list, gives the PeopleAdapter its own copy and refreshes everything.
 * Because student rows start at position 0, adapter positions can be passed straight to the
 * PeopleAdapter.
 */
package com.melsanor.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.live.show.LiveShowActivity;
import com.melsanor.bean.LiveStudent;

import java.util.ArrayList;

import app.density.DensityUtil;
import app.resource.LanguageResources;

public class LiveShowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int mode;
    private final BaseActivity activity;
    private final LayoutInflater inflater;
    /**
     * Builds and binds every student row; created with showTime true, so each row shows its time
     * text when one exists.
     */
    private final PeopleAdapter peopleAdapter;

    private ArrayList<LiveStudent> students;

    public LiveShowListAdapter(BaseActivity activity, RecyclerView recyclerView, int mode) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.mode = mode;
        peopleAdapter = new PeopleAdapter(activity, recyclerView, true);
    }

    /**
     * A list that was never set counts as empty, so the adapter falls back to the single
     * empty-state row.
     */
    private int getStudentCount() {
        if (students == null) {
            return 0;
        } else {
            return students.size();
        }
    }

    public void setStudents(ArrayList<LiveStudent> students) {
        this.students = students;
        // The PeopleAdapter gets a copy of the list, so later changes to the caller's list do not
        // reach it until setStudents is called again.
        peopleAdapter.setData(new ArrayList<>(students));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 students this returns 5: positions 0 to 2 are students, 3 is the footer and 4 is
        // the spacer. With no students it returns 1, the empty-state row.
        int studentsCount = getStudentCount();
        if (studentsCount == 0) {
            return 1;
        }
        return studentsCount + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 1 for student, 2 for footer, 3 for spacer and 4 for empty state; the last two
        // positions are always footer then spacer.
        int studentsCount = getStudentCount();
        if (studentsCount == 0) {
            return 4;
        }
        int count = getItemCount();
        if (position == count - 1) {
            return 3;
        } else if (position == count - 2) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only student rows change with data; the footer, spacer and empty rows are fully built in
        // onCreateViewHolder.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                // The position indexes the PeopleAdapter's copy directly, since students occupy
                // positions 0 to n-1.
                peopleAdapter.bindItem(holder, position);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams;
        Resources resources = activity.getResources();
        switch (viewType) {
            case 1:
                return peopleAdapter.createItemViewHolder(parent, viewType);
            case 2:

                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.adapter_live_show_foot, parent, false);
                // A full-width divider, as tall as the shared line-height dimension, is added to
                // the inflated footer in code.
                View lineView = new View(activity);
                lineView.setBackgroundColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.line));
                layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.public_line_height_08)
                );
                lineView.setLayoutParams(layoutParams);
                layout.addView(lineView);
                TextView watchMoreTextView = layout.findViewById(R.id.tv_watch_more);
                watchMoreTextView.setText(LanguageResources.getString(R.string.watch_more));
                watchMoreTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does something only when the host activity is a
                        // LiveShowActivity; in any other host it does nothing.
                        if (activity instanceof LiveShowActivity) {
                            ((LiveShowActivity)activity).openMeetingMembers();
                        }
                    }
                });
                return new RecyclerView.ViewHolder(layout) {
                };
            case 3:
                // A blank view of the spacing_huge height that pads the end of the list.
                View view = new View(activity);
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_huge));
                view.setLayoutParams(layoutParams);
                return new RecyclerView.ViewHolder(view) {
                };
            case 4:
                View container = inflater.inflate(com.melsanor.support.ui.R.layout.include_empty, parent, false);
                // The empty state has a fixed 260dp height and does not fill the parent.
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity, 260.0F)));
                ImageView iconImageView = (ImageView) container.findViewById(R.id.iv_empty);
                // The views are null-checked, so the empty layout is used even if it lacks the
                // icon or text view.
                if (iconImageView != null) {
                    iconImageView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(R.drawable.ic_group_empty);
                }
                TextView textView = (TextView) container.findViewById(R.id.tv_empty);
                if (textView != null) {
                    textView.setText(R.string.tiny_student_empty);
                }
                return new RecyclerView.ViewHolder(container) {
                };
            default:
                break;
        }
        return null;
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        protected HeadViewHolder() {
            super(null);
        }

    }
}
