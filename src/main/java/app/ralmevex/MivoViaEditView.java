/*
 * Declares what the edit screen of this video feature exposes to its logic: duration and layout
 * updates, replace mode and its rules, subtitle and readiness flags, detection results, saving and
 * reloading.
 */
package app.ralmevex;

import com.melsanor.bean.point.AIFaceGroupDetectResult;
import com.melsanor.bean.point.AIHandGroupDetectResult;
import com.melsanor.business.gsa.bean.GsaTranRulesBean;

import app.callbacks.VoidCallback;
import app.homework.aidetect.AiDetectView;

import java.util.List;

public interface MivoViaEditView extends AiDetectView {
    boolean isSubtitleEnabled();

    /**
     * 设置媒体时长
     */
    void setDuration(long duration);

    boolean isReplaceMode();

    /**
     * 获取替换规则
     *
     * @return 规则列表
     */
    List<GsaTranRulesBean> getTranRules();

    /**
     * Redeclared from the detection view, taking both face and hand result lists.
     */
    @Override
    void showDetectResults(List<AIFaceGroupDetectResult> result, List<AIHandGroupDetectResult> handResult);

    void updateLayout(int currentPosition, int length);

    void dismissLoading();

    String getVideoPath();

    void setCallback(VoidCallback callback);

    void refreshAfterSave();

    int getSelectedIndex();

    boolean isVideoReady();

    void reloadData();
}
