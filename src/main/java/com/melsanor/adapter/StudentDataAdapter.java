/*
 * Builds the scrolling list of a group's student data page. Depending on hasCourseSection and
 * hasRankSection, it places a course remind row, a course statistics row, a rank row or a point
 * row ahead of a student header, then one row per student and a closing look-all row.
 * getHeaderCount and getItemViewType must describe the same header layout, because
 * toStudentPosition subtracts the header count to index the students list. onCreateViewHolder
 * builds a holder for each view type, and onBindViewHolder fills it from the adapter's shared
 * fields and wires most clickable areas to the single itemClickListener.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.LanguageUtil;
import com.melsanor.R;
import com.melsanor.constants.Views;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupRankAll;
import com.melsanor.model.StudentManagePeople;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.countlayout.GroupCountLayout;
import com.melsanor.view.countlayout.GroupRankLayout;

import java.util.List;

import app.resource.LanguageResources;

public class StudentDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    /**
     * One listener is attached to the course, rank, point, student header and look-all views, so
     * it receives clicks from all of them.
     */
    private View.OnClickListener itemClickListener;
    private GroupData groupData;
    private List<StudentManagePeople> students;
    private List<GroupRankAll> rankList;
    /**
     * Together with hasRankSection this decides which header rows exist, and so it shifts the
     * adapter position of every student.
     */
    private boolean hasCourseSection;
    private boolean hasRankSection;
    private GroupInfo groupInfo;

    /**学生个数**/
    private String studentCountText;

    /**点数**/
    private String pointCountText;

    /**已完成课程**/
    private int finishedCourseCount;

    /**课程提醒数量**/
    private int remindCount;


    /**
     * Returns 1 only when there is at least one student, which adds the trailing look-all row; an
     * empty or null list adds none.
     */
    private int getStudentSectionCount() {
        return (students != null && !students.isEmpty()) ? 1 : 0;
    }

    /**
     * Counts the rows before the first student. Both sections give remind, course, rank and
     * student header (4), either section alone gives 3, and neither leaves only the student header
     * (1).
     */
    private int getHeaderCount() {
        if (hasCourseSection) {
            if (hasRankSection) {
                //section_count + 课程区域 + 评分区域
                return 2 + 2;
            } else {
                //section_count + 课程或评分区域
                return 2 + 1;
            }
        } else {
            if (hasRankSection) {
                //section_count + 课程或评分区域
                return 2 + 1;
            } else {
                //section_count
                return 1;
            }
        }
    }

    /**
     * 绑定学员item
     */
    private void bindStudentItem(Views.ItemHolder itemHolder, int position) {
        // Converts the adapter position to a list index before binding, so the holder gets the
        // student's index rather than the adapter position.
        position = toStudentPosition(position);
        itemHolder.bind(students.get(position), position,0);
    }


    /**
     * 将adapter的位置转为学员列表的位置
     */
    public int toStudentPosition(int adapterPosition) {
        // Example: with both sections shown the header count is 4, so adapter position 4 maps to
        // student 0 and position 6 maps to student 2.
        return adapterPosition - getHeaderCount();
    }

    @Override
    public int getItemCount() {
        // A null list hides every row, headers included, while an empty list still shows the
        // header rows but no look-all row.
        if (students == null) {
            return 0;
        }
        // Example: no course or rank section and 10 students gives 1 + 10 + 1 = 12 rows, the last
        // being look-all.
        return getHeaderCount() + students.size() + getStudentSectionCount();
    }

    /**
     * 1:课程统计 2:评分 3:学员头部 4:学员 5:查看全部 6:课程提醒 7:点数
     */
    @Override
    public int getItemViewType(int position) {
        // Each branch hard-codes the header order that getHeaderCount counts. The header checks
        // come before the last-position check, so with no students the last header keeps its own
        // type; with both sections and no students, count is 4 and position 3 still returns 3.
        if (hasCourseSection) {
            if (hasRankSection) {
                if (position == 0) {
                    return 6;
                }

                if (position == 1) {
                    return 1;
                }

                if (position == 2) {
                    return 2;
                }

                if (position == 3) {
                    return 3;
                }

                if (position == getItemCount() - 1) {
                    return 5;
                }
                return 4;
            } else {
                if (position == 0) {
                    return 6;
                }

                if (position == 1) {
                    return 1;
                }

                if (position == 2) {
                    return 3;
                }

                if (position == getItemCount() - 1) {
                    return 5;
                }
                return 4;
            }
        } else {
            // Without a course section the first row is the point row (7) instead of the remind
            // row (6).
            if (hasRankSection) {
                if (position == 0) {
                    return 7;
                }

                if (position == 1) {
                    return 2;
                }

                if (position == 2) {
                    return 3;
                }

                if (position == getItemCount() - 1) {
                    return 5;
                }

                return 4;
            } else {
                if (position == 0) {
                    return 3;
                }

                if (position == getItemCount() - 1) {
                    return 5;
                }

                return 4;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1://课程统计
                CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
                // Without groupInfo the course row is left unbound and gets no click listeners.
                if(null != groupInfo){
                    courseViewHolder.courseCountView.setData(groupInfo);
                    courseViewHolder.courseCountLayout.setOnClickListener(itemClickListener);
                    courseViewHolder.courseDetailsText.setOnClickListener(itemClickListener);
                }
                break;
            case 6://课程提醒
                RemindViewHolder remindViewHolder = (RemindViewHolder) holder;
                // remindCount picks the plural form and is also passed as the format argument.
                String remindNotice = activity.getResources().getQuantityString(R.plurals.hint_course_remind, remindCount, remindCount);
                remindViewHolder.courseRemindText.setText(remindNotice);
                // Zero finished courses shows the off icon and disables the remind layout that
                // carries the click handler set in onCreateViewHolder.
                if (finishedCourseCount == 0) {
                    remindViewHolder.remindStateText.setText(LanguageResources.getString(R.string.course_remind_finish_zero));
                    remindViewHolder.remindIcon.setBackgroundResource(R.drawable.icon_remind_off);
                    remindViewHolder.remindLayout.setEnabled(false);
                } else {
                    // Only English with exactly one finished course uses the singular string;
                    // every other language and count uses the formatted string, so 3 fills its
                    // placeholder with 3.
                    if (LanguageUtil.getLanguage() == LanguageUtil.Language.English && finishedCourseCount == 1) {
                        remindViewHolder.remindStateText.setText(LanguageResources.getString(R.string.course_remind_finish_one));
                    } else {
                        String finishedNotice = String.format(LanguageResources.getString(R.string.course_remind_finish_other), finishedCourseCount);
                        remindViewHolder.remindStateText.setText(finishedNotice);
                    }

                    remindViewHolder.remindIcon.setBackgroundResource(R.drawable.icon_remind_on);
                    remindViewHolder.remindLayout.setEnabled(true);
                }
                break;
            case 2://评分
                RankViewHolder rankViewHolder = (RankViewHolder)holder;
                // The title is reset on each bind: the scores string when a course section is also
                // present, the leaderboard string otherwise.
                rankViewHolder.rankNameText.setText(hasCourseSection ?
                        LanguageResources.getString(com.library.base.R.string.tiny_data_scores) : LanguageResources.getString(R.string.my_leaderboard));
                rankViewHolder.rankLayout.bindData(groupData, rankList);
                rankViewHolder.rankCountLayout.setOnClickListener(itemClickListener);
                rankViewHolder.rankDetailsText.setOnClickListener(itemClickListener);
                break;
            case 7://点数
                PointViewHolder pointViewHolder = (PointViewHolder) holder;
                pointViewHolder.pointLayout.setOnClickListener(itemClickListener);
                // An empty or null point text shows 0.
                if(!TextUtils.isEmpty(pointCountText)){
                    pointViewHolder.pointCountView.setText(pointCountText);
                }else{
                    pointViewHolder.pointCountView.setText("0");
                }
                break;
            case 3://学员头部
                if (students != null) {
                    StudentHeaderViewHolder studentViewHolder = (StudentHeaderViewHolder) holder;
                    // studentCountText is shown inside full-width parentheses after the
                    // all-students title.
                    studentViewHolder.studentCountView.setText(LanguageResources.getString(R.string.all_student_title) + "（" + studentCountText + "）");
                    studentViewHolder.studentDetailsText.setOnClickListener(itemClickListener);
                }
                break;
            case 4://学员
                bindStudentItem((Views.ItemHolder) holder, position);
                break;
            case 5://查看全部
                ((Views.ItemBottomLookAll) holder).moreText.setOnClickListener(itemClickListener);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case 1://群组统计
                result = new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_data_course, parent, false));
                break;
            case 6://课程提醒学生
                // English, TH and JP get the multi-line remind layout; all other languages get the
                // single-line one.
                LanguageUtil.Language ln = LanguageUtil.getLanguage();
                boolean isMore = ln == LanguageUtil.Language.English || ln == LanguageUtil.Language.TH || ln == LanguageUtil.Language.JP;
                int layoutId;
                if (isMore) {
                    layoutId = R.layout.adapter_course_remind_multi_line;
                } else {
                    layoutId = R.layout.adapter_course_remind_single_line;
                }
                View itemViewRemind = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                TextView tvRemindTitle = itemViewRemind.findViewById(R.id.tv_title);
                // tv_title is looked up with a null check, unlike the remind views that are bound
                // later.
                if (tvRemindTitle != null) {
                    tvRemindTitle.setText(LanguageResources.getString(R.string.txt_course_remind));
                }
                result = new CourseRemindViewHolder(itemViewRemind);
                ((RemindViewHolder)result).remindLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseNavigator.openSendRemind(activity, groupInfo.groupId, groupInfo.groupTitle, remindCount);
                    }
                });
                break;
            case 2://评分
                result = new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_data_rank, parent, false));
                break;
            case 7://点数
                result = new PointViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_my_point, parent, false));
                break;
            case 3://学员头部
                result = new StudentHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_item_head, parent, false));
                break;
            case 5://查看全部
                result = new Views.ItemBottomLookAll(parent.getContext(), parent);
                break;
            default:
                // Type 4, the student rows, falls through to here.
                result = new Views.ItemHolder(activity, parent);
                break;
        }
        return result;
    }

    /**
     * Adds nothing to RemindViewHolder; it is the holder created for type 6, and onBindViewHolder
     * casts it back to RemindViewHolder.
     */
    class CourseRemindViewHolder extends RemindViewHolder {
        CourseRemindViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Both remind layouts must contain these ids, because onBindViewHolder uses these views
     * without null checks.
     */
    class RemindViewHolder extends RecyclerView.ViewHolder {
        /**点击提醒**/
        private View remindLayout;

        /**提醒图标**/
        private ImageView remindIcon;

        /**提醒状态文本**/
        private TextView remindStateText;

        /**答题提醒文本**/
        private TextView courseRemindText;

        public RemindViewHolder(View itemView) {
            super(itemView);
            remindLayout = itemView.findViewById(R.id.ll_remind);
            remindIcon = itemView.findViewById(R.id.iv_remind);
            remindStateText = itemView.findViewById(R.id.tv_remind_state);
            courseRemindText = itemView.findViewById(R.id.tv_course_remind);
        }
    }

    private class PointViewHolder extends RecyclerView.ViewHolder{
        private View pointLayout;
        private TextView pointCountView;

        public PointViewHolder(View itemView) {
            super(itemView);
            pointLayout = itemView.findViewById(R.id.rl_point);
            pointCountView = itemView.findViewById(R.id.tv_point_count);
            // The title label is set once when the holder is created, not on each bind.
            TextView tvCoursePointTitle = itemView.findViewById(R.id.course_point_tv);
            tvCoursePointTitle.setText(LanguageResources.getString(R.string.course_point));
        }
    }

    /**
     * 课程统计(头部)
     */
    private class CourseViewHolder extends RecyclerView.ViewHolder {
        /**课程统计个数布局**/
        private LinearLayout courseCountLayout;

        /**课程统计个数view**/
        private GroupCountLayout courseCountView;

        /**课程详情**/
        private TextView courseDetailsText;

        /**
         * Fixed labels are set once here; the count view and the click listeners are filled in
         * onBindViewHolder.
         */
        public CourseViewHolder(View itemView) {
            super(itemView);
            TextView tinyDataCourseTv = itemView.findViewById(R.id.tiny_data_course);
            tinyDataCourseTv.setText(LanguageResources.getString(R.string.tiny_data_course));
            courseCountLayout = itemView.findViewById(R.id.ll_count_course);
            courseCountView = itemView.findViewById(R.id.tinyGroupCourseCountLayout);
            courseDetailsText = itemView.findViewById(R.id.tv_course_details);
            courseDetailsText.setText(LanguageResources.getString(R.string.session_details));
        }
    }

    /**
     * 成绩(头部)
     */
    private class RankViewHolder extends RecyclerView.ViewHolder {
        /**成绩区域**/
        private LinearLayout rankCountLayout;

        /**成绩view**/
        private GroupRankLayout rankLayout;

        /**详情**/
        private TextView rankDetailsText;

        /**成绩标题**/
        private TextView rankNameText;

        public RankViewHolder(View itemView) {
            super(itemView);
            rankCountLayout = itemView.findViewById(R.id.ll_count_rank);
            rankLayout = itemView.findViewById(R.id.tinyDataStudentTabLayout);
            rankDetailsText = itemView.findViewById(R.id.tv_rank_details);
            rankDetailsText.setText(LanguageResources.getString(R.string.session_details));
            rankNameText = itemView.findViewById(R.id.tv_rank_name);
            // This default title is overwritten on each bind, which chooses between the scores and
            // leaderboard strings.
            rankNameText.setText(LanguageResources.getString(com.library.base.R.string.tiny_data_scores));
        }
    }

    /**
     * 学员(头部)
     */
    private static class StudentHeaderViewHolder extends RecyclerView.ViewHolder {
        /**学员个数**/
        private TextView studentCountView;

        /**学员详情**/
        private TextView studentDetailsText;

        /**
         * Only the details label is fixed here; the count text and click listener are set on each
         * bind.
         */
        public StudentHeaderViewHolder(View itemView) {
            super(itemView);
            studentCountView = itemView.findViewById(R.id.tv_student_count);
            studentDetailsText = itemView.findViewById(R.id.tv_student_details);
            studentDetailsText.setText(LanguageResources.getString(R.string.session_details));
        }
    }
}
