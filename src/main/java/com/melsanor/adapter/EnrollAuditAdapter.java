/*
 * Enrollment audit list: each row shows a student's avatar, name, relative time and, optionally,
 * the amount paid. It also shows pass and refuse buttons chosen by auditType, and one group
 * permission case hides both. A button tap sends an audit request; on success the student's status
 * is overwritten and an AttendanceChangeEvent of type 9 is posted, which this adapter's own
 * subscriber receives to remove the row. A second subscriber renames a student when a username
 * change event arrives. The adapter registers on the event bus in its constructor.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.enroll.EnrollAuditFragment;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.GroupData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.AttendanceChangeEvent;
import app.holder.StudentInfoChangeEvent;

import app.media4.DateTimeUtil;
import app.media4.SupportContact;
import app.net.NetworkCallback;
import app.resource.LanguageResources;
import app.cooperation.CooperationPermissions;
import conversion.FlagConverter;

public class EnrollAuditAdapter extends BaseRecyclerViewAdapter<EnrollStudent> {

    private final EnrollAuditFragment fragment;
    /**
     * Selects which buttons a row shows: 0 shows both, 1 refuse only, 2 or 3 pass only, and any
     * other value neither.
     */
    private final int auditType;
    /**
     * Sent with every audit request and used to match incoming events to this list.
     */
    private final String sourceId;
    private final boolean showPayment;
    private final GroupData group;

    public EnrollAuditAdapter(BaseActivity activity,
                              EnrollAuditFragment fragment,
                              RecyclerView recyclerView,
                              int auditType,
                              String sourceId,
                              boolean showPayment,
                              GroupData group) {
        super(activity, recyclerView);
        this.fragment = fragment;
        this.auditType = auditType;
        this.sourceId = sourceId;
        this.showPayment = showPayment;
        this.group = group;
        registerEventBus();
    }

    private int toAdapterPosition(int dataPosition) {
        // Example: with one header row, data index 2 maps to adapter position 3.
        return dataPosition + getHeaderCount();
    }

    public void bindStudent(CommentViewHolder holder, int position, EnrollStudent student) {
        if (student == null) {
            return;
        }
        holder.avatarView.setAvatarWithLevel(student.getAvatar(), NumberUtil.parseInt(student.getStudentId()),
                student.getLevel(), student.isShowAchievement());
        // 购买金额
        if (showPayment) {
            holder.payView.setVisibility(View.VISIBLE);
            String v = LanguageResources.getFormattedString(R.string.pay_already, SessionDisplayHelper.formatPriceWithSymbol(NumberUtil.getFormatAmount(student.amount)));
            holder.payView.setText(v);
        } else {
            holder.payView.setVisibility(View.GONE);
        }
        holder.nameView.setName(student.username);
        holder.nameView.setLevelIf(student.getMedalRId(), student.isShowAchievement());
        holder.timeView.setText(DateTimeUtil.formatRelativeTime(activity, student.getTime()));
        if (auditType == 0) {
            holder.passView.setVisibility(View.VISIBLE);
            holder.refuseView.setVisibility(View.VISIBLE);
            // The pass button gets approve false and the refuse button approve true; the request
            // code is derived from that flag.
            holder.passView.setOnClickListener(new AuditClickListener(false, student));
            holder.refuseView.setOnClickListener(new AuditClickListener(true, student));
        } else if (auditType == 1) {
            holder.passView.setVisibility(View.GONE);
            holder.refuseView.setVisibility(View.VISIBLE);
            // In mode 1 the refuse button is coloured as an error when allowReject is one and grey
            // otherwise, and it stays clickable either way.
            holder.refuseView.setTextColor((FlagConverter.isOne(student.allowReject) ? activity.getResources().getColor(com.melsanor.support.ui.R.color.Error) : activity.getResources().getColor(com.melsanor.support.ui.R.color.Grey1)));
            holder.refuseView.setOnClickListener(new AuditClickListener(true, student));
        } else if (auditType == 2 || auditType == 3) {
            holder.passView.setVisibility(View.VISIBLE);
            holder.refuseView.setVisibility(View.GONE);
            holder.passView.setOnClickListener(new AuditClickListener(false, student));
        } else {
            holder.passView.setVisibility(View.GONE);
            holder.refuseView.setVisibility(View.GONE);
        }
        // Only the fourth callback does anything: it hides both buttons after the auditType
        // branches above have set them.
        CooperationPermissions.dispatchByGroupData(group, () -> {}, () -> {}, () -> {},
                () -> {
                    holder.passView.setVisibility(View.GONE);
                    holder.refuseView.setVisibility(View.GONE);
                });
        holder.itemView.setOnClickListener(new StudentDetailClickListener(student));
    }

    @NonNull
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_audit_enroll, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        EnrollStudent student = dataList.get(position);
        bindStudent((CommentViewHolder) holder, position, student);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    private class StudentDetailClickListener implements View.OnClickListener {

        private final EnrollStudent student;

        public StudentDetailClickListener(EnrollStudent student) {
            this.student = student;
        }

        @Override
        public void onClick(View v) {
            // Opening details needs the host activity to implement AuditCallback, which receives
            // the mode, the current page, the student's index and the whole list.
            if (!(activity instanceof EnrollAuditFragment.AuditCallback)) {
                return;
            }
            ((EnrollAuditFragment.AuditCallback)activity).exportStudents(auditType, fragment.getPageNum(), dataList.indexOf(student), dataList);
        }
    }

    private final class AuditClickListener implements View.OnClickListener {

        private final boolean approve;
        private final EnrollStudent student;
        private String studentId;

        public AuditClickListener(boolean approve, EnrollStudent student) {
            this.approve = approve;
            this.student = student;
            // studentId stays null when no student is given.
            if(student != null){
                this.studentId = student.studentId;
            }
        }

        @Override
        public void onClick(View v) {
            // Only the approve-true path checks the group lock before sending; the approve-false
            // path is always sent, and only a 6008 failure shows the lock dialog.
            if (approve && group != null && group.groupInfo != null && group.groupInfo.isLocked()) {
                new MaterialDialog.Builder(activity)
                    .content(LanguageResources.getFormattedString(R.string.dialog_content_course_lock_change_enroll, SupportContact.getSupportEmail()))
                    .positiveText(LanguageResources.getString(R.string.all_right))
                    .show();
                return;
            }
            List<Integer> studentIdList = new ArrayList<>();
            // studentId must be integer text, since Integer.valueOf throws otherwise.
            studentIdList.add(Integer.valueOf(studentId));
            // Trace: approve true gives "yes", which matches, so the code is "2"; approve false
            // gives "" and the code "1". status keeps this value for the success handler, because
            // the local name approve shadows the field.
            String approve = "yes".equals(this.approve ? "yes" : "") ? "2" : "1";
            String status = approve;

            HttpRequestData.auditEnroll(activity, sourceId, approve, studentIdList, new NetworkCallback<String>() {
                @Override
                public void onSuccess(boolean cache, String msg) {
                    // The old status is normalized through parseInt and read before it is
                    // replaced, so the event carries both the old and the new value.
                    String oldStatusyComment = NumberUtil.parseInt(student.status) + "";
                    student.status = status;
                    // The same choice as the request code, as a number: 2 when approve is true,
                    // else 1.
                    int szratus = AuditClickListener.this.approve ? 2 : 1;
                    // A type 9 event with this sourceId is what onEventMainThread below matches to
                    // drop the row.
                    EventBus.getDefault().post(new AttendanceChangeEvent(9, sourceId, szratus, NumberUtil.parseInt(oldStatusyComment), student));
                }

                @Override
                public void onFailure(String status, String desc) {
                    int s = NumberUtil.parseInt(status);
                    // Other failure codes show nothing here.
                    if (6008 == s) {
                        //课程已经锁定
                        new MaterialDialog.Builder(activity)
                            .content(LanguageResources.getFormattedString(R.string.dialog_content_course_lock_change_enroll, SupportContact.getSupportEmail()))
                            .positiveText(LanguageResources.getString(R.string.all_right))
                            .show();
                    }
                }

                @Override
                public void onFinish() {
                    // Paired with the showProgressBar call in onStart.
                    activity.hideProgressBar();
                }

                @Override
                public void onStart() {
                    activity.showProgressBar();
                }
            });
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public AvatarLayout avatarView;
        public TextView payView;
        public NameLayout nameView;
        public TextView timeView;
        public TextView passView;
        public TextView refuseView;

        /**
         * Button labels are set once here from language resources, not on each bind.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            payView = itemView.findViewById(R.id.tv_pay);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            passView = itemView.findViewById(R.id.tv_pass);
            passView.setText(LanguageResources.getString(R.string.Allow));
            refuseView = itemView.findViewById(R.id.tv_refuse);
            refuseView.setText(LanguageResources.getString(com.melsanor.i18n.R.string.refuse));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AttendanceChangeEvent event) {
        if (event == null) {
            return;
        }
        // Only type 9 events for this same source are handled; events from other audit lists are
        // ignored.
        if (event.type == 9 && !TextUtils.isEmpty(event.sourceId)
                && event.sourceId.equals(sourceId)) {
            // event.student must be an EnrollStudent, and it is found in dataList through equals.
            EnrollStudent s = (EnrollStudent) event.student;
            // The index is taken before removal so the exact row can be removed with
            // notifyItemRemoved.
            int index = dataList.indexOf(s);
            dataList.remove(s);
            // A student not in this list still triggers a full refresh.
            if (index == -1) {
                notifyDataSetChanged();
                return;
            }
            index = toAdapterPosition(index);
            // If the mapped position falls past the item count, a full refresh is used instead of
            // a single-row removal.
            if (index >= getItemCount()) {
                notifyDataSetChanged();
                return;
            }
            notifyItemRemoved(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final StudentInfoChangeEvent event) {
        // Handles only username changes: the first row whose studentId matches gets the new name,
        // an empty new value is ignored, and the loop stops after one match.
        if (dataList == null) {
            return;
        }
        String studentId = event.studentId;
        if (TextUtils.isEmpty(studentId)) {
            return;
        }
        if (!"username".equals(event.field)) {
            return;
        }
        for (EnrollStudent s : dataList) {
            if (s == null) {
                continue;
            }
            if (!studentId.equals(s.getStudentId())) {
                continue;
            }
            String newName = event.value;
            if (TextUtils.isEmpty(newName)) {
                return;
            }
            s.setName(newName);
            notifyDataSetChanged();
            return;
        }
    }
}
