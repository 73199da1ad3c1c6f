/*
 * Shows a gesture-practice AI report for one submitted homework. initViews wires the header,
 * title, score and cancel views, and showGestureReport fills them from a HomeworkItemBean, binds
 * the gesture score breakdown and then shows the dialog. The homework shown is kept, so a title
 * tap can open its share page. A score tap dismisses and then hands control to the registered
 * ScoreClickListener. showGestureReport uses the view fields, so initViews must have run first.
 */
package homework4;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.homework.student.submit.view.GestureAIReportView;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ThemeUtil;

import app.dialog3.ClickThrottle;

import ui.dialog.BaseDialog;

/**
 * gesture homework ai report  dialog
 */
public class GestureAiReportDialog extends BaseDialog {

    private TextView titleView;
    private TextView timeView;
    private TextView myScoreView;
    private TextView scoreCommentView;
    /**
     * Optional. The score button dismisses and calls it only when it is set.
     */
    private ScoreClickListener listener;
    private NameLayout nameLayout;
    /**
     * Homework from the last showGestureReport call. Title taps do nothing until it is set.
     */
    private HomeworkItemBean homework;
    private GestureAIReportView gestureReportView;

    public GestureAiReportDialog(@NonNull Activity ctx) {
        super(ctx);
    }

    public interface ScoreClickListener {
        void onScoreClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gesture_report_dialog;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        // ClickThrottle drops rapid repeat taps. The dialog is dismissed before the web page opens
        // with the homework's share URL and title.
        titleView.setOnClickListener(v -> {
            if (!ClickThrottle.allowClick()) return;
            if (null == this.homework) return;

            dismiss();
            ActivityNavigator.openWebPageWithTitle(activity, homework.share_url, homework.homework_title);
        });

        timeView = view.findViewById(R.id.tv_time);
        scoreCommentView = view.findViewById(R.id.tv_score_comment);
        scoreCommentView.setText(LanguageResources.getString(R.string.score));
        // Without a listener the tap is ignored and the dialog stays open.
        scoreCommentView.setOnClickListener(v -> {
            if (!ClickThrottle.allowClick()) return;

            if (null != listener) {
                dismiss();
                listener.onScoreClick();
            }
        });
        myScoreView = view.findViewById(R.id.tv_score_my);
        nameLayout = view.findViewById(R.id.tv_name);

        // Taps on the header area and on the cancel icon both dismiss.
        view.findViewById(R.id.ll_header).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());

    }

    @UiThread
    public void setListener(ScoreClickListener listener) {
        this.listener = listener;
    }

    @UiThread
    public void showGestureReport(HomeworkItemBean homeworkBean, boolean canScore, ElementSetupBean configBean) {
        // A null homework returns before anything is changed or shown.
        if (null == homeworkBean) return;
        this.homework = homeworkBean;

        // A non-empty title gets an arrow string appended. An empty title clears the text, so a
        // reused dialog shows no stale title.
        if (!TextUtils.isEmpty(homeworkBean.homework_title)) {
            titleView.setText(homeworkBean.homework_title + LanguageResources.getString(R.string.single_arrow));
        } else {
            titleView.setText("");
        }

        // The student name is hidden when empty. Otherwise it is sanitized and shown with the
        // medal and achievement flag.
        String stuName = homeworkBean.getName();
        if (TextUtils.isEmpty(stuName)) {
            nameLayout.setVisibility(View.GONE);
        } else {
            nameLayout.setVisibility(View.VISIBLE);
            nameLayout.setNameWithLevel(ThemeUtil.sanitizeName(stuName), homeworkBean.getMedalRId(), homeworkBean.isShowAchievement());
        }
        // submit_ts is read as seconds and multiplied by 1000 for the formatter; "60" becomes
        // 60000 ms.
        timeView.setText(DateTimeUtil.formatShortDateTime(NumberUtil.parseLong(homeworkBean.submit_ts) * 1000));

        // Your own score appears only once there is a score or comment. In that case the score
        // button reads Edit, otherwise it reads score, and it is hidden when canScore is false.
        boolean hasScoreOrComment = homeworkBean.hasScoreOrComment();
        if (hasScoreOrComment) {
            myScoreView.setVisibility(View.VISIBLE);
            myScoreView.setText(homeworkBean.getMineScore(activity, true, false));
        } else {
            myScoreView.setVisibility(View.GONE);
        }

        if (!canScore) {
            scoreCommentView.setVisibility(View.GONE);
        } else {
            scoreCommentView.setVisibility(View.VISIBLE);
            scoreCommentView.setText(LanguageResources.getString(hasScoreOrComment ? R.string.Edit : R.string.score));

        }

        // The report view is looked up at each call rather than in initViews. It gets the score,
        // full score, score limit and per-item details.
        this.gestureReportView = findViewById(R.id.ll_gesture_report);
        gestureReportView.bindData(homeworkBean.rallaRenPracticeScore,
                homeworkBean.rallaRenPracticeFullScore,
                homeworkBean.rallaRenPracticeScoreLimit,
                homeworkBean.gestureScoreDetails);

        // Shown last, so the dialog appears already filled.
        super.show();
    }

}
