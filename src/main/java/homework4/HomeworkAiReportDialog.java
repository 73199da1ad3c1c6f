/*
 * Shows the AI overall report for one submitted homework. initViews looks up the views and routes
 * root, cancel and score taps to this dialog's onClick. showHomework fills the header fields from
 * a HomeworkItemBean, starts the report load in the bridge layout and then shows. A score tap
 * dismisses and then hands control to the ScoreClickListener, and a title tap opens the homework's
 * share page. showHomework uses the view fields, so initViews must have run first.
 */
package homework4;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ThemeUtil;
import com.melsanor.view.bridget.AIOverallReportBridgeLayout;

import ui.dialog.BaseDialog;

/**
 * homework ai report dialog
 */
public class HomeworkAiReportDialog extends BaseDialog {

    private TextView titleView;
    private TextView timeView;
    private TextView myScoreView;
    private TextView scoreCommentView;
    private ScoreClickListener listener;
    private NameLayout nameLayout;
    private AIOverallReportBridgeLayout reportLayout;

    public HomeworkAiReportDialog(@NonNull Activity ctx) {
        super(ctx);
    }

    public interface ScoreClickListener {
        void onScoreClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework_ai_report;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {

        titleView = view.findViewById(R.id.tv_title);
        timeView = view.findViewById(R.id.tv_time);
        scoreCommentView = view.findViewById(R.id.tv_score_comment);
        scoreCommentView.setText(LanguageResources.getString(R.string.score));
        myScoreView = view.findViewById(R.id.tv_score_my);
        nameLayout = view.findViewById(R.id.tv_name);
        reportLayout = view.findViewById(R.id.webLayout);

        // This dialog is the click listener for these views, and onClick tells them apart by id.
        view.findViewById(R.id.ll_root).setOnClickListener(this);
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    public void setListener(ScoreClickListener listener) {
        this.listener = listener;
    }

    public void showHomework(final HomeworkItemBean homeworkBean, boolean canScore, ElementSetupBean configBean) {
        // A null homework returns before anything is changed or shown.
        if (null == homeworkBean) return;

        // Only a non-empty title replaces the text; with an empty one the title from an earlier
        // call stays.
        if (!TextUtils.isEmpty(homeworkBean.homework_title)) {
            titleView.setText(homeworkBean.homework_title + LanguageResources.getString(R.string.single_arrow));
        }

        String stuName = homeworkBean.getName();
        if (TextUtils.isEmpty(stuName)) {
            nameLayout.setVisibility(View.GONE);
        } else {
            nameLayout.setVisibility(View.VISIBLE);
            nameLayout.setNameWithLevel(ThemeUtil.sanitizeName(stuName), homeworkBean.getMedalRId(), homeworkBean.isShowAchievement());
        }
        // submit_ts is read as seconds and multiplied by 1000; "60" becomes 60000 ms.
        timeView.setText(DateTimeUtil.formatShortDateTime(NumberUtil.parseLong(homeworkBean.submit_ts) * 1000));

        boolean hasScoreOrComment = homeworkBean.hasScoreOrComment();
        if (hasScoreOrComment) {
            myScoreView.setVisibility(View.VISIBLE);
            myScoreView.setText(homeworkBean.getMineScore(activity, true, false));
        } else {
            myScoreView.setVisibility(View.GONE);
        }

        // The score view gets this dialog as its click listener only when scoring is allowed. Its
        // label reads Edit after a score or comment, and score otherwise.
        if (!canScore) {
            scoreCommentView.setVisibility(View.GONE);
        } else {
            scoreCommentView.setVisibility(View.VISIBLE);
            scoreCommentView.setText(LanguageResources.getString(hasScoreOrComment ? R.string.Edit : R.string.score));
            scoreCommentView.setOnClickListener(this);
        }

        // Set again on each call, so a tap opens the share URL of the homework shown most
        // recently.
        titleView.setOnClickListener(v -> {
            dismiss();
            ActivityNavigator.openWebPageWithTitle(activity, homeworkBean.share_url, homeworkBean.homework_title);
        });

        // The report is loaded by homework id, the current student id from TeacherConfig, and the
        // given config.
        reportLayout.loadReport(homeworkBean.homework_id, TeacherConfig.getStudentId(), configBean);

        super.show();
    }

    @Override
    public void onClick(View v) {
        // Root and cancel dismiss. The score view dismisses and notifies only when a listener is
        // set, and does nothing otherwise.
        int vId = v.getId();
        if (vId == R.id.ll_root || vId == R.id.iv_cancel) {
            //取消
            dismiss();
        } else if (vId == R.id.tv_score_comment) {
            if (null != listener) {
                dismiss();
                listener.onScoreClick();
            }

        }
    }
}
