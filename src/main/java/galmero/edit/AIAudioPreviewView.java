/*
 * View contract for previewing AI audio: it receives a preview URL, or an effect set with its
 * selected effect data, and is told when preview starts, when it stops and when the looper status
 * changes.
 */
package galmero.edit;

import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectData;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;
import com.melsanor.activity.session.tiny.edit.galmero.bean.LooperPreVideoStatusBean;

import mvp.BaseView;

/**
 * AI音频预览视图接口
 */
public interface AIAudioPreviewView extends BaseView {
    /**
     * 展示预览地址信息
     */
    void showPreviewUrl(String url);

    /**
     * 展示全局效果信息
     */
    void showEffectPreview(AIAudioGlobalEffectSet globalEffectSet, AIAudioGlobalEffectData effectData);

    void onPreviewStarted();

    void onPreviewStopped();

    void onLooperStatusChanged(LooperPreVideoStatusBean status);
}
