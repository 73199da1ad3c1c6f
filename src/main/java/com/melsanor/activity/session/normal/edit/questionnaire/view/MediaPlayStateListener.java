package com.melsanor.activity.session.normal.edit.questionnaire.view;

/**
 * 媒体控件：播放状态通知接口
 */
public interface MediaPlayStateListener {
    /**
     * 播放状态回调
     *
     * @param isPlaying true 开始播放， false 停止播放
     */
    void onPlayStateChanged(boolean isPlaying);
}
