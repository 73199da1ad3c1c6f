/*
 * A web bridge layout that uses an AIOverallReportView as its bridge view and loads an AI summary
 * page for one homework and student. loadReport builds the page URL on the HostUtil.HOST_M host
 * from the two ids and the AI settings in an ElementSetupBean, logs it, then loads it.
 */
package com.melsanor.view.bridget;

import android.content.Context;
import android.util.AttributeSet;

import com.library.util.HostUtil;
import com.melsanor.activity.web.view.IBridgeLayout;
import com.melsanor.activity.web.view.IBridgeView;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.UrlBuilder;

/**
 * 整体报告
 */
public class AIOverallReportBridgeLayout extends IBridgeLayout {
    
    public AIOverallReportBridgeLayout(Context context) {
        super(context);
    }

    public AIOverallReportBridgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AIOverallReportBridgeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected IBridgeView createBridgeView() {
        return new AIOverallReportView(getContext());
    }

    /**
     * A null bean still yields a full URL: string settings become empty, the voice check and YTMY
     * values become 0, and both keyword-display flags become 1. The millisecond timestamp makes
     * the URL differ on every call.
     */
    public void loadReport(String homeworkId, String userId, ElementSetupBean bean) {
        UrlBuilder builder = new UrlBuilder(HostUtil.HOST_M, "homework/aisummary")
                .appendParam("homework_id", homeworkId)
                .appendParam("student_id", userId)
                .appendParam("ai_voice_check_switch", bean == null || bean.ai_voice_check_switch == null ? "0" : bean.ai_voice_check_switch)
                .appendParam("ai_expressiveness_evaluation_full_score", bean == null ? "" : bean.ai_expressiveness_evaluation_full_score)
                .appendParam("ai_score_lowest_limit", bean == null ? "" : bean.aiScoreLimitLowest)
                .appendParam("ai_keyword_match_rule", bean == null ? "" : bean.ai_keyword_match_rule)
                .appendParam("ai_keyword_evaluation_full_score", bean == null ? "" : bean.ai_keyword_evaluation_full_score)
                .appendParam("ai_keyword_evaluation_score_limit", bean == null ? "" : bean.ai_keyword_evaluation_score_limit)
                .appendParam("show_ai_keyword_before", bean == null || bean.isShowAIKeywordBefore() ? 1 : 0)
                .appendParam("show_ai_keyword_after", bean == null || bean.isShowAIKeywordAfter() ? 1 : 0)
                .appendParam("allow_ytmw_cal_to_score", bean != null && bean.isAllowYTMYCalToScore() ? "1" : "0")
                .appendParam("ytmw_def_val", bean == null ? "0" : String.valueOf(bean.getYTMYDefVal()))
                .appendParam("timestamp", System.currentTimeMillis())
                .appendParam("ai_switch", bean == null ? "" : bean.aiSwitch)
                .appendParam("homework_type", bean == null ? "" : bean.homeworkType);
        // ai_label is appended only when present, unlike the other settings, which are always
        // sent.
        if (bean != null && bean.ai_label != null) {
            builder.appendParam("ai_label", bean.ai_label);
        }
        String url = builder.build();
        // The finished URL is logged at error level under the AIOverallReport tag before loading.
        UMULog.e("AIOverallReport",url);
        loadUrl(url);
    }
}
