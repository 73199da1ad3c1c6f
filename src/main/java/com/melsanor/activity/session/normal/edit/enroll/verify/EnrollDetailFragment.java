/*
 * Shows one enrollment's detail: a colored state badge, the student's avatar and name, a list of
 * label/value rows and the questionnaire answers in a recycler. newInstance packs the arguments,
 * and onCreate reads them back, fills the ContactFormBuilder from the student and registers on the
 * EventBus. initView and initHeadView look up the views, and initData creates the adapter.
 * bindStudent then pushes the student into those views, but only while the fragment is added. Two
 * main-thread event handlers patch the held student's status or name and render again, so the
 * student object is shared state mutated in place.
 */
package com.melsanor.activity.session.normal.edit.enroll.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.base.BaseFragment;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.expand.set.info.StudentInfoEditActivity;
import com.melsanor.activity.session.normal.edit.enroll.verify.adapter.EnrollDetailShowAdapter;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.IStudentDetail;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.CourseNavigator;

import app.enroll2.ContactFormBuilder;
import app.enroll2.ContactAnswer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.AttendanceChangeEvent;
import app.holder.StudentInfoChangeEvent;

import conversion.FlagConverter;

import app.media4.DateTimeUtil;

import app.resource.LanguageResources;

/**
 * The hosting activity must be an EnrollDetailActivity, because refreshStateView casts to it to
 * update the action buttons.
 */
public class EnrollDetailFragment extends BaseFragment {

    /**
     * Starts as the parcelable from the arguments and is replaced by bindStudent; the event
     * handlers change its status and name in place.
     */
    private EnrollStudent student;
    private String sessionId;
    /**
     * Only the values "4" and "5" have an effect, each choosing a different no-refuse tip in
     * getNoRefuseTip.
     */
    private String sourceMark;
    private boolean expiryEnabled;   // whether the due date entry is shown

    /**
     * Built from the student in onCreate and rebuilt after a username change; hasContacts decides
     * whether the info section shows, and buildAnswers supplies the rows it lists.
     */
    private ContactFormBuilder integrationManager = new ContactFormBuilder();

    /**
     * An empty or null tip hides the text view entirely instead of leaving a blank line.
     */
    private void updateTypeTip() {
        final String tip = getNoRefuseTip();
        if (TextUtils.isEmpty(tip)) {
            typeTipText.setVisibility(View.GONE);
        } else {
            typeTipText.setVisibility(View.VISIBLE);
            typeTipText.setText(tip);
        }
    }

    /**
     * Checks run in order, so a zero allowReject wins over any sourceMark; when neither matches,
     * null is returned and the tip is hidden.
     */
    private String getNoRefuseTip() {
        if (FlagConverter.isZero(student.allowReject)) {
            return LanguageResources.getString(R.string.enroll_review_tip_for_no_refuse);
        }

        if ("4".equals(sourceMark)) {
            return LanguageResources.getString(R.string.enroll_review_tip_for_course_no_refuse);
        }

        if ("5".equals(sourceMark)) {
            return LanguageResources.getString(R.string.enroll_review_tip_for_course_pkg_no_refuse);
        }

        return null;
    }

    /**
     * Row order is: the first answer, the payment, the duration (status 5 only), the enroll time,
     * the status-specific rows, then the remaining answers. Example: status 1, three answers,
     * amount 0, expiry enabled with expireTs 0. That gives answer 0, enroll time, pass time, a due
     * date reading "no dates selected", answer 1, answer 2.
     */
    private ArrayList<ContactAnswer> buildDetailItems(List<ContactAnswer> contactAnswers) {
        final ArrayList<ContactAnswer> items = new ArrayList<>();
        if (contactAnswers != null && !contactAnswers.isEmpty()) {
            // the first answer goes before the payment and time entries
            items.add(contactAnswers.get(0));
        }
        // Only a positive parsed amount adds the payment row; it is formatted with the price
        // symbol inside the "already paid" text.
        final int amount = NumberUtil.parseInt(student.getAmount());
        if (amount > 0) {
            final String key = LanguageResources.getString(R.string.enroll_info_payment);
            final String value = LanguageResources.getFormattedString(R.string.pay_already,
                    SessionDisplayHelper.formatPriceWithSymbol(NumberUtil.getFormatAmount(student.getAmount())));
            items.add(new ContactAnswer("", key, value));
        }

        // expired enrollments show the course duration after enrollment
        int status = NumberUtil.parseInt(student.status);
        // The duration row needs both status 5 and a positive day count, so 0 days adds nothing.
        if (5 == status) {
            final int days = NumberUtil.parseInt(student.expiryDays);
            if (days > 0) {
                final String value = LanguageResources.getPluralFormatted(R.plurals.day, days, days);
                final String key = LanguageResources.getString(R.string.course_duration_after_enrollment);
                items.add(new ContactAnswer("", key, value));
            }
        }
        // The enroll time row is added for every status, even pending ones.
        items.add(new ContactAnswer("",
                LanguageResources.getString(R.string.enroll_info_enroll_time),
                DateTimeUtil.formatDateTimeMinuteLocale(student.getTime())
        ));
        // auditTs and invalidTs are seconds stored as strings, so they are parsed and multiplied
        // by 1000 before formatting as milliseconds. Status 1 adds the pass time and then the due
        // date, and status 5 adds only the due date.
        switch (status) {
            case 1:
                items.add(new ContactAnswer("",
                        LanguageResources.getString(R.string.enroll_info_pass_time),
                        DateTimeUtil.formatDateTimeMinuteLocale(NumberUtil.parseLong(student.auditTs) * 1000L)
                ));
                addDueDateItem(items);
                break;
            case 2:
                items.add(new ContactAnswer("",
                        LanguageResources.getString(R.string.enroll_info_refuse_time),
                        DateTimeUtil.formatDateTimeMinuteLocale(NumberUtil.parseLong(student.auditTs) * 1000L)
                ));
                break;
            case 3:
                items.add(new ContactAnswer("",
                        LanguageResources.getString(R.string.enroll_info_invalid_time),
                        DateTimeUtil.formatDateTimeMinuteLocale(NumberUtil.parseLong(student.invalidTs) * 1000L)
                ));
                break;
            case 5:
                addDueDateItem(items);
                break;
            case 4:
                // cancelTs is used as a number directly rather than parsed from a string, but it
                // is still seconds scaled to milliseconds.
                items.add(new ContactAnswer("",
                        LanguageResources.getString(R.string.cancel_time),
                        DateTimeUtil.formatDateTimeMinuteLocale(student.cancelTs * 1000L)
                ));
                // The cancel reason row is left out when the reason is empty, so a cancellation
                // can show the time alone.
                if (!TextUtils.isEmpty(student.cancelReason)) {
                    items.add(new ContactAnswer("", LanguageResources.getString(R.string.cancel_reason), student.cancelReason));
                }
                break;
            // Case 0 falls through to default and adds no audit row.
            case 0:
                // 待审核没有审核信息
            default:
                break;
        }
        // The first answer was already placed at the top, so only answers from index 1 on are
        // appended here; a single answer adds nothing.
        if (contactAnswers != null && contactAnswers.size() > 1) {
            // add rest user info
            items.addAll(contactAnswers.subList(1, contactAnswers.size()));
        }

        return items;
    }

    /**
     * The bundle keys must match the ones onCreate reads back.
     */
    public static EnrollDetailFragment newInstance(String sessionId, EnrollStudent student,
                                            String sourceMark, boolean enableExpiry) {
        final Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putParcelable("student", student);
        bundle.putString("sourceMark", sourceMark);
        bundle.putBoolean("enableExpiry", enableExpiry);
        final EnrollDetailFragment fragment = new EnrollDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Does nothing until initHeadView has found infoLayout and a student exists.
     */
    private void refreshInfoItems() {
        if (null == infoLayout || null == student) {
            return;
        }

        // Clearing first lets repeated calls from events and bindStudent rebuild the list without
        // duplicating rows.
        infoLayout.removeAllViews();
        // With no contacts, the section title and the list are both hidden, and no payment or time
        // rows are shown either.
        if (!integrationManager.hasContacts()) {
            contentTitle.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            return;
        }

        contentTitle.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);

        final ArrayList<ContactAnswer> stuItems = buildDetailItems(integrationManager.buildAnswers());
        for (ContactAnswer item : stuItems) {
            UMULog.d("integrationData~~", item.key + " *** " + item.title + " *** " + item.value);
            // Inflating with a null parent means the item root's layout attributes are not
            // applied; addView gives it the LinearLayout defaults.
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_enroll_detail_info, null, false);
            infoLayout.addView(bindInfoView(itemView, item));
        }
    }

    /**
     * Updates the host's action buttons first, then maps status 0 to 5 to an icon, color and
     * label; any other value hides both the icon and the text.
     */
    private void refreshStateView() {
        String status = student.status;
        ((EnrollDetailActivity)activity).updateActionButtons(status);

        int order = NumberUtil.parseInt(status);
        switch (order) {
            case 0:
                stateText.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.icon_enroll_wait_audit);
                stateText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.BrandNormal));
                stateText.setText(LanguageResources.getString(R.string.Review));
                break;
            case 1:
                stateText.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.icon_enroll_approved);
                stateText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.green2));
                stateText.setText(LanguageResources.getString(R.string.Approved));
                break;
            case 2:
                stateText.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.icon_enroll_refuse);
                stateText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.red));
                stateText.setText(LanguageResources.getString(R.string.refused));
                break;
            // An invalid enrollment (3) reuses the refuse icon and red color, and differs only in
            // its label.
            case 3:
                stateText.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.icon_enroll_refuse);
                stateText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.red));
                stateText.setText(LanguageResources.getString(R.string.already_invalid));
                break;
            case 4:
                stateText.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.icon_enroll_cancel);
                stateText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text1));
                stateText.setText(LanguageResources.getString(R.string.already_cancelled));
                break;
            case 5:
                stateText.setVisibility(View.VISIBLE);
                stateIcon.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.drawable.icon_enroll_expired);
                stateText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.red));
                stateText.setText(LanguageResources.getString(R.string.overdue));
                break;
            default:
                stateText.setVisibility(View.GONE);
                stateIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing unless expiry is enabled. A positive expireTs is seconds shown as a date, 0
     * shows "no dates selected", and a negative value adds no row.
     */
    private void addDueDateItem(ArrayList<ContactAnswer> items) {
        if (expiryEnabled) {
            long time = NumberUtil.parseLong(student.expireTs);
            if (time > 0) {
                String value = DateTimeUtil.formatDateTimeMinuteLocale(time * 1000L);
                items.add(new ContactAnswer("",
                        LanguageResources.getString(R.string.due_date),
                        value)
                );
            } else if (time == 0) {
                items.add(new ContactAnswer("",
                        LanguageResources.getString(R.string.due_date),
                        LanguageResources.getString(com.melsanor.i18n.R.string.no_dates_selected))
                );
            }
        }
    }

    /**
     * The answer's key picks the extra action: "username" opens the name editor and "mobile" dials
     * the value. Any other key hides the action view.
     */
    private View bindInfoView(View view, ContactAnswer contactAnswer) {
        final TextView keyText = view.findViewById(R.id.tv_enroll_title);
        final TextView valueText = view.findViewById(R.id.tv_enroll_value);
        final TextView actionText = view.findViewById(R.id.tv_enroll_action);
        keyText.setText(contactAnswer.title);
        // A null or empty value is shown as an empty string.
        valueText.setText(TextUtils.isEmpty(contactAnswer.value) ? "" : contactAnswer.value);
        switch (contactAnswer.key) {
            case "username":
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(LanguageResources.getString(R.string.modify));
                // The editor is prefilled with the text currently shown, and it carries the user,
                // session and student ids so the change can be matched later.
                actionText.setOnClickListener(v -> new StudentInfoEditActivity.InfoEditBuilder(activity)
                        .setTitle(LanguageResources.getString(R.string.modify_name))
                        .setContent(valueText.getText().toString())
                        .setRequestType(9)
                        .setUserId(student.getUserId())
                        .setSessionId(sessionId)
                        .setRequestKeyId(student.getStudentId())
                        .setRequestKeyContent("username")
                        .start());
                break;
            case "mobile":
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(LanguageResources.getString(R.string.call));
                actionText.setOnClickListener(v -> CourseNavigator.dialPhone(activity, contactAnswer.value));
                break;
            default:
                actionText.setVisibility(View.GONE);
                break;
        }

        return view;
    }

    /**
     * A null student is ignored entirely. Questions go to the adapter even when the fragment is
     * not added, so initData must already have created the adapter.
     */
    public void bindStudent(EnrollStudent _student) {
        if (null != _student) {
            student = _student;
            List<EnrollStudent.QuestionEntity> question = student.question;
            if (null != question) {
                adapter.setQuestions(question);
            }

            // When the fragment is not added, the student is only stored, and the views catch up
            // later through refresh or onAttach.
            if (isAdded()) {
                refreshStateView();
                avatarLayout.setAvatarWithLevel(student.getAvatar(),
                        NumberUtil.parseInt(student.getStudentId()),
                        student.getLevel(), student.isShowAchievement());
                nameLayout.setName(student.getName());
                nameLayout.setLevelIf(student.getMedalRId(), student.isShowAchievement());

                refreshInfoItems();
            }
        }
    }

    /**
     * The null check lets callers set visibility before initHeadView has found the view.
     */
    public void setQuestionVisibility(int visibility) {
        if (null != questionText) {
            questionText.setVisibility(visibility);
        }
    }

    /**
     * Hides the progress view and shows the list. The adapter receives this fragment, which lets
     * it call back, for example into initHeadView.
     */
    @Override
    public void initData() {
        super.initData();
        progressView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        adapter = new EnrollDetailShowAdapter(activity, recyclerView, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll_detail_show, container, false);
    }

    /**
     * Finds the header views and sets their titles. updateTypeTip reads the student, so one must
     * be set by then.
     */
    public void initHeadView(View containerView) {
        infoLayout = containerView.findViewById(R.id.ll_info);
        questionText = containerView.findViewById(R.id.tv_question);
        questionText.setText(LanguageResources.getString(R.string.enroll_questionnaire));

        contentTitle = containerView.findViewById(R.id.tv_content);
        contentTitle.setText(LanguageResources.getString(R.string.enroll_edit_info_title));

        typeTipText = containerView.findViewById(R.id.tv_enroll_type_tip);
        updateTypeTip();
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        progressView = root.findViewById(R.id.progress);
        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        avatarLayout = root.findViewById(R.id.al_avatar);
        stateText = root.findViewById(R.id.tv_enroll_state);
        stateIcon = root.findViewById(R.id.iv_enroll_state);
        nameLayout = root.findViewById(R.id.tv_name);

        // The pull-to-refresh gesture is disabled; the layout only serves as a container.
        refreshLayout.setEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

    }

    /**
     * Rebinds a student that is already held, so views and the host's buttons reflect it once
     * attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null != student) {
            bindStudent(student);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            sessionId = bundle.getString("sessionId");
            student = bundle.getParcelable("student");
            sourceMark = bundle.getString("sourceMark");
            expiryEnabled = bundle.getBoolean("enableExpiry");
        }
        // Registration here is paired with unregistering in onDestroy, which stops events from
        // reaching a destroyed fragment.
        EventBus.getDefault().register(this);

        // The contact form is built once from the argument student; later it is rebuilt only on a
        // name change.
        integrationManager.fillFromStudent(student, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts only to type 9 events for this same session whose student equals the one shown. Only
     * the status is copied over, and then the badge and rows are rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttendanceChangeEvent event) {
        if (null != event &&
                9 == event.type &&
                !TextUtils.isEmpty(event.sessionId) &&
                event.sessionId.equals(sessionId) &&
                null != student) {
            IStudentDetail detail = event.student;
            if (student.equals(detail)) {
                student.status = detail.status;

                refreshStateView();
                refreshInfoItems();
            }
        }
    }

    /**
     * Rebinds the held student, redrawing the state, avatar, name and info rows.
     */
    public void refresh() {
        bindStudent(student);
    }

    /**
     * For the same student id, a non-empty username change updates the name and rebuilds the
     * contact form so the row shows the new value; any other change still triggers a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StudentInfoChangeEvent event) {
        if (null != event.studentId && null != student && event.studentId.equals(student.getStudentId())) {
            if (!TextUtils.isEmpty(event.value) && "username".equals(event.key)) {
                student.setName(event.value);
                integrationManager.fillFromStudent(student, getActivity());
            }
            refresh();
        }
    }

    /**
     * These views are null until initView or initHeadView runs, which is why several methods check
     * for null first.
     */
    private EnrollDetailShowAdapter adapter;
    private View progressView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AvatarLayout avatarLayout;
    private TextView stateText;
    private ImageView stateIcon;
    private NameLayout nameLayout;
    private TextView questionText;
    private TextView contentTitle;
    private TextView typeTipText;
    private LinearLayout infoLayout;
}
