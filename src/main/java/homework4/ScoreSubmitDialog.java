/*
 * Hosts a web scoring form in an IBridgeLayout and exchanges numbered commands with the page.
 * Submit sends command 1005, and the page reports the outcome as command 1007 through the bridge
 * callback; on status 1 that callback notifies the ScoreSubmitListener, shows a success toast and
 * dismisses. Cancel sends 1006 and then dismisses or asks for confirmation, depending on the
 * page's isClosed reply. The submitting and closing flags block repeat taps while a request is
 * pending, and delayed fallbacks clear them after 12 s and 1 s if the page never answers.
 * showWithUrl reloads the page only when its tag URL changes.
 */
package homework4;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.web.module.JsNewRequestObj;
import com.melsanor.activity.web.view.IBridgeLayout;

import org.json.JSONObject;

import ui.dialog.BaseDialog;

/**
 * 使用web做 评分dialog
 */

public class ScoreSubmitDialog extends BaseDialog {

    private TextView submitButton;
    private IBridgeLayout bridgeLayout;
    private ScoreSubmitListener listener;
    private final String homeworkId;
    private final boolean practiceMode;
    /**
     * Tag URL of the page last loaded; showWithUrl compares against it to avoid reloading.
     */
    private String lastUrl;
    /**
     * True while a 1006 close request waits for the page's reply or its 1 s fallback.
     */
    private boolean closing;
    /**
     * True between a submit tap and either a 1007 reply or the 12 s timeout; it blocks further
     * submits.
     */
    private boolean submitting;

    public interface ScoreSubmitListener {
        void onScoreSubmitted(String homeworkId, float score, String comment);
    }

    public ScoreSubmitDialog(@NonNull Activity context, String homeworkId, boolean practiceMode) {
        super(context);
        this.homeworkId = homeworkId;
        this.practiceMode = practiceMode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score_submit;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View view) {

        submitButton = view.findViewById(R.id.tv_submit);
        submitButton.setText(LanguageResources.getString(com.melsanor.business.common.R.string.Submit));

        bridgeLayout = view.findViewById(R.id.webLayout);

        submitButton.setOnClickListener(this);
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(LanguageResources.getString(com.melsanor.R.string.score));
        view.findViewById(R.id.ll_root).setOnClickListener(this);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setText(LanguageResources.getString(com.library.base.R.string.Cancel));
        cancelView.setOnClickListener(this);

        // Only command 1007 is handled. Any such reply clears the submitting state and the
        // progress. The listener, toast and dismissal follow only on status 1, so any other status
        // leaves the form open for another try. The score string is parsed to a float, and the
        // comment passed is always empty.
        bridgeLayout.setBridgeCallback((cmd, data, callback) -> {
            if (cmd != 1007) return;
            submitting = false;
            submitButton.setEnabled(true);
            bridgeLayout.hideProgress();
            String score = data.optString("score");
            int status = data.optInt("status");
            if (status == 1) {
                if (null != listener) {
                    listener.onScoreSubmitted(homeworkId, NumberUtil.parseFloat(score), "");
                }
                // The toast text depends on practiceMode.
                ToastUtil.showText(this.practiceMode
                        ? LanguageResources.getString(com.melsanor.R.string.use_practice_submit_success)
                        : LanguageResources.getString(com.melsanor.R.string.homework_score_submit_success));
                dismiss();
            }
        });
    }

    public void loadUrl(String url) {
        // Ignored until initViews has set bridgeLayout.
        if (null != bridgeLayout) {
            bridgeLayout.loadUrl(url);
        }
    }

    public void setListener(ScoreSubmitListener listener) {
        this.listener = listener;
    }

    public void showWithUrl(String url, String tagUrl) {
        // 相同的url则不重新加载
        if (TextUtils.isEmpty(tagUrl)) {
            return;
        }
        if (!tagUrl.equals(lastUrl)) {
            loadUrl(url);
            lastUrl = tagUrl;
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_submit) {
            //提交
            if (this.submitting) {
                return;
            }
            submitButton.setEnabled(false);
            this.submitting = true;
            // If no 1007 arrives within 12 seconds, the button and progress are reset so the user
            // can try again. A 1007 that arrived first has already cleared submitting, which makes
            // this a no-op.
            bridgeLayout.postDelayed(() -> {
                if (activity == null) return;
                if (this.submitting) {
                    this.submitting = false;
                    submitButton.setEnabled(true);
                    bridgeLayout.hideProgress();
                }
            }, 12 * 1000);
            // Progress appears once the page replies to 1005.
            bridgeLayout.sendMessageToWeb(new JsNewRequestObj(1005, null), result -> {
                if (bridgeLayout != null) {
                    bridgeLayout.showProgress();
                }
            });
        } else if (vId == R.id.ll_root || vId == R.id.tv_cancel) {
            //取消
            if (closing) {
                return;
            }
            closing = true;

            // If the page has not replied to 1006 within one second, closing is still true and the
            // dialog dismisses anyway. A reply clears closing first, which makes this a no-op.
            bridgeLayout.postDelayed(() -> {
                if (closing) {
                    closing = false;
                    dismiss();
                }
            }, 1000);
            bridgeLayout.sendMessageToWeb(new JsNewRequestObj(1006, null), result -> {
                closing = false;
                // Stop if the activity is gone or finishing, since the confirmation dialog needs
                // it.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                try {
                    // The reply is parsed as JSON. isClosed 1 dismisses at once; any other value
                    // opens a confirmation whose supplied click callback dismisses this dialog. A
                    // reply that cannot be parsed is printed and leaves the dialog open.
                    if (new JSONObject(result).optInt("isClosed") == 1) {
                        dismiss();
                    } else {
                        DialogHelper.showSimpleDialog(activity,
                                "",
                                LanguageResources.getString(com.melsanor.R.string.dialog_score_submit_back),
                                LanguageResources.getString(com.melsanor.R.string.dialog_score_submit_back_cancel),
                                LanguageResources.getString(com.melsanor.R.string.dialog_score_submit_back_ok),
                                null, (dialog, which) -> dismiss());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }
}
