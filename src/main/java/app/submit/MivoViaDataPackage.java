/*
 * Immutable bundle of settings and data, with two null-safe accessors into its limit parameters.
 * getTimeLimit gives an empty string and getRefuseSubmissionTime gives 0 when no
 * LimitParameterBean was supplied, so callers need not check for it. The constructor sets every
 * field once, in parameter order.
 */
package app.submit;

import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.activity.session.normal.show.homework.student.video.record.module.RennoRixItem;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;

/**
 * describe :  AI视频题提交数据
 */

public class MivoViaDataPackage {

    public final String elementId;

    public final boolean isOpenExpressive;

    public final boolean isRecordingEnabled;

    public final boolean isOpenAIAddition;

    public final String aiLabel;

    /**
     * The list is stored as passed, so later changes the caller makes to it show through here.
     */
    public final ArrayList<RennoRixItem> rennoRixItems;

    public final LimitParameterBean limitParameterBean;

    public final ElementDataBean elementDataBean;

    public final int speakerMode;

    public final String remark;

    public final String source;

    public MivoViaDataPackage(String elementId,
                              boolean isOpenExpressive,
                              boolean isRecordingEnabled,
                              boolean isOpenAIAddition,
                              String aiLabel,
                              ArrayList<RennoRixItem> rennoRixItems,
                              LimitParameterBean limitParameterBean,
                              ElementDataBean elementDataBean,
                              int speakerMode,
                              String remark,
                              String source) {
        this.elementId = elementId;
        this.isOpenExpressive = isOpenExpressive;
        this.isRecordingEnabled = isRecordingEnabled;
        this.isOpenAIAddition = isOpenAIAddition;
        this.aiLabel = aiLabel;
        this.rennoRixItems = rennoRixItems;
        this.limitParameterBean = limitParameterBean;
        this.elementDataBean = elementDataBean;
        this.speakerMode = speakerMode;
        this.remark = remark;
        this.source = source;
    }

    public String getTimeLimit() {
        if (limitParameterBean == null) {
            // An empty string, not null, stands for missing limit parameters; otherwise timeLimit
            // is returned as it is.
            return "";
        }
        return limitParameterBean.timeLimit;
    }

    public long getRefuseSubmissionTime() {
        // Logs the bean, or a marker text when it is missing, on every call before reading it.
        UMULog.d("getRefuseSubmission", limitParameterBean == null ? "limitParameterBean == null" : limitParameterBean.toString());
        if (limitParameterBean == null) {
            // 0 stands for missing limit parameters.
            return 0L;
        }
        return limitParameterBean.refuseSubmissionTime;
    }

    @Override
    public String toString() {
        // Leaves out isRecordingEnabled, remark and source.
        return "MivoViaDataPackage{" +
                "elementId='" + elementId + '\'' +
                ", isOpenExpressive=" + isOpenExpressive +
                ", isOpenAIAddition=" + isOpenAIAddition +
                ", aiLabel='" + aiLabel + '\'' +
                ", rennoRixItems=" + rennoRixItems +
                ", limitParameterBean=" + limitParameterBean +
                ", elementDataBean=" + elementDataBean +
                ", speakerMode=" + speakerMode +
                '}';
    }

}
