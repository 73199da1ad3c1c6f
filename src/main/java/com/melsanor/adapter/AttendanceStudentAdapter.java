/*
 * Lists the students of a session's attendance list, lets each one be allowed or refused, and
 * opens a detail screen when a row is tapped. Allow and refuse taps go through publishSignIn,
 * which sends the new status to the server and, on success, posts an AttendanceChangeEvent. This
 * adapter's own subscriber then takes that student off the list when the event's session matches
 * the host activity's session. The host activity must implement SessionHolder and GroupHolder,
 * since several methods cast it to both. A second subscriber renames a listed student when a
 * username change event arrives.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.GroupHolder;
import app.cache.SessionHolder;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.attendance.SessionShowAttendanceFragment;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInInfo;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.util.CourseNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.resource.LanguageResources;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.AttendanceChangeEvent;
import app.holder.StudentInfoChangeEvent;

import app.dialog3.ClickThrottle;

import app.net.NetworkCallback;

/**
 * 签到人员名单
 */
public class AttendanceStudentAdapter extends BaseRecyclerViewAdapter<SessionInInfo> {

    private final SessionShowAttendanceFragment fragment;
    /**
     * Which list this adapter shows. In bindItem, 1 hides the allow button and 2 hides the refuse
     * button. The value is also forwarded to the detail screen.
     */
    private final int attendanceType;
    /**
     * Master switch for both action buttons: when false, neither button shows, whatever
     * attendanceType is. A change only appears on the next bind, because setShowActions does not
     * notify.
     */
    private boolean showActions = true;

    public AttendanceStudentAdapter(BaseActivity activity, RecyclerView recyclerView,
                                    SessionShowAttendanceFragment fragment, int attendanceType) {
        super(activity, recyclerView);
        this.fragment = fragment;
        this.attendanceType = attendanceType;
        // Registers this adapter so the two @Subscribe methods below receive events.
        registerEventBus();
    }

    /**
     * Returns null when the session data, its info, its setup or its section list is missing, or
     * when advance setup is not open. Otherwise it makes one entity per section that has question
     * info, copying id, type and title, with an empty answer list. Sections without question info
     * are skipped, so the result can be shorter than sectionArr.
     */
    private ArrayList<EnrollStudent.QuestionEntity> buildQuestionEntities(SessionData data) {
        if (data == null) {
            return null;
        }
        SessionInfo sessionInfo = data.sessionInfo;
        if (sessionInfo == null) {
            return null;
        }
        SessionSetupBean setupBean = sessionInfo.setup;
        if (setupBean == null || !setupBean.isAdvanceOpen()) {
            return null;
        }
        List<QuestionData> sectionArr = data.sectionArr;
        if (sectionArr == null) {
            return null;
        }
        ArrayList<EnrollStudent.QuestionEntity> list = new ArrayList<>();
        for (QuestionData q : sectionArr) {
            QuestionInfo qi = q.questionInfo;
            if (qi != null) {
                EnrollStudent.QuestionEntity question = new EnrollStudent.QuestionEntity();
                question.questionId = qi.questionId;
                question.domType = qi.domType;
                question.questionTitle = qi.questionTitle;
                question.answerList = new ArrayList<>();
                list.add(question);
            }
        }
        return list;
    }

    /**
     * Sends the new sign-in status for one student of the current session, with a progress bar
     * shown from start to finish. On failure the bar is hidden and nothing else changes, so the
     * row and its status stay as they were.
     */
    public void publishSignIn(final SessionInInfo info, final String status) {
        final String sessionId = ((SessionHolder) activity).getSessionId();
        HttpRequestData.signInPublish(activity,
                sessionId, info.id, status, new NetworkCallback<String>() {

                    @Override
                    public void onStart() {
                        activity.showProgressBar();
                    }

                    @Override
                    public void onSuccess(boolean cache, String data) {
                        // The old status is read before it is overwritten, so the event can carry
                        // both the previous and the new state.
                        int preStatus = NumberUtil.parseInt(info.status);
                        info.status = status;

                        // Type 6 is the code the subscriber below checks for. A status of "1"
                        // becomes 1 and any other status becomes 2. The list itself is not touched
                        // here: the row is removed only when this event reaches onEventMainThread.
                        EventBus.getDefault().post(new AttendanceChangeEvent(
                                6,
                                sessionId,
                                "1".equals(status) ? 1 : 2,
                                preStatus,
                                info));
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                        activity.hideProgressBar();
                    }
                });
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    private final class StatusClickListener implements View.OnClickListener {

        private final SessionInInfo info;
        private final String status;

        public StatusClickListener(SessionInInfo info, String status) {
            this.info = info;
            this.status = status;
        }

        @Override
        public void onClick(View v) {
            // publishSignIn runs only when ClickThrottle.allowOnce returns true for this adapter,
            // so a tap it rejects sends no request.
            if (ClickThrottle.allowOnce(AttendanceStudentAdapter.this)) {
                publishSignIn(info, status);
            }
        }
    }

    private final class DetailClickListener implements View.OnClickListener {

        private final SessionInInfo info;

        public DetailClickListener(SessionInInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // Passes the current page number, this row's index within the page, the whole page
            // list and 10 to the detail screen. The question list passed along may be null.
            if (ClickThrottle.allowOnce(AttendanceStudentAdapter.this)) {
                // 查看详情
                CourseNavigator.showAttendanceDetail(
                        activity,
                        ((GroupHolder) activity).getGroup(),
                        ((SessionHolder) activity).getSessionId(),
                        buildQuestionEntities(((SessionHolder) activity).getSession()),
                        attendanceType,
                        fragment.getPageNum(),   // 当前页
                        dataList.indexOf(info),  // 元素在本页的位置
                        dataList,
                        10
                );
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from createItemViewHolder, so the cast holds. For a null entry the
        // method returns at once, so the recycled row keeps whatever it showed before.
        AttendanceStudnetViewHolder vh = (AttendanceStudnetViewHolder) holder;
        SessionInInfo info = dataList.get(position);
        if (info == null) {
            return;
        }
        // 昵称
        vh.nameLayout.setName(info.getName());
        // 成就等级
        vh.nameLayout.setLevelIf(info.getMedalRId(), info.isShowAchievement());
        // 签到时间
        vh.timeView.setText(info.getTime());

        // 头像 等级
        vh.avatarView.setAvatarWithLevel(info.getAvatar(), NumberUtil.parseInt(info.getStudentId()),
                info.getLevel(), info.isShowAchievement());

        // 允许-1
        vh.passView.setVisibility(showActions && attendanceType != 1 ? View.VISIBLE : View.GONE);
        // 拒绝-2
        vh.refuseView.setVisibility(showActions && attendanceType != 2 ? View.VISIBLE : View.GONE);

        // Listeners are created again on every bind, so each one carries the entry this recycled
        // row now shows.
        vh.passView.setOnClickListener(new StatusClickListener(info, "1"));
        vh.refuseView.setOnClickListener(new StatusClickListener(info, "2"));
        vh.rootView.setOnClickListener(new DetailClickListener(info));
        // 可疑作弊
        vh.suspiciousView.setVisibility(info.isSuspicious() ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new AttendanceStudnetViewHolder(layoutInflater.inflate(R.layout.adapter_student_audit_attendance, viewGroup, false));
    }

    public static final class AttendanceStudnetViewHolder extends RecyclerView.ViewHolder {
        public final AvatarLayout avatarView;
        public final NameLayout nameLayout;
        public final TextView timeView;
        public final TextView passView;
        public final TextView refuseView;
        public final TextView suspiciousView;
        public final View rootView;

        public AttendanceStudnetViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameLayout = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            passView = itemView.findViewById(R.id.tv_pass);
            // Button and label texts are set once per holder, not on every bind, because they do
            // not depend on the entry.
            passView.setText(LanguageResources.getString(R.string.Allow));
            refuseView = itemView.findViewById(R.id.tv_refuse);
            refuseView.setText(LanguageResources.getString(R.string.Block));
            suspiciousView = itemView.findViewById(R.id.tv_suspicious_cheat);
            suspiciousView.setText(LanguageResources.getString(R.string.suspicious_heat));
            rootView = itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * 签到（允许、拒绝）eventbus处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttendanceChangeEvent event) {
        if (event == null) {
            return;
        }

        if (event.type == 6) {
            // Events for another session are ignored, and so is an empty session id.
            if (!TextUtils.isEmpty(event.sessionId) && event.sessionId.equals(((SessionHolder) activity).getSessionId())) {
                SessionInInfo info = (SessionInInfo) event.data;
                // The index is taken before removal so the right row can be animated out. If the
                // entry was not in the list, or its old index is not below the item count after
                // removal, the whole list is refreshed instead.
                int position = dataList.indexOf(info);
                dataList.remove(info);
                if (position == -1) {
                    notifyDataSetChanged();
                } else if (position >= getItemCount()) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(position);
                }
            }
        }
    }

    /**
     * 昵称更改时，刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StudentInfoChangeEvent event) {

        // Only username changes are handled. The first row whose student id equals the event's id
        // gets the new name and the list is refreshed; an empty new value leaves the name as it
        // is. The search stops at that first match either way, so any later row with the same id
        // keeps its old name.
        if (dataList == null) {
            return;
        }

        String fid = event.studentId;
        if (TextUtils.isEmpty(fid)) {
            return;
        }
        if (!"username".equals(event.key)) {
            return;
        }

        for (SessionInInfo info : dataList) {
            if (info == null) {
                continue;
            }
            String studentId = info.getStudentId();
            if (fid.equals(studentId)) {
                if (!TextUtils.isEmpty(event.value)) {
                    info.setName(event.value);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

}
