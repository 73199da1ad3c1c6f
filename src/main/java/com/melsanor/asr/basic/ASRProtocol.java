/*
 * Contract for a speech recognition service. initializeService ties it to an Activity and a scene
 * type and registers the result and error callbacks that later receive its output. Audio arrives
 * as byte chunks through recognizeAudioData, while start, pause, resume and stop control the
 * session, and destroyService tears the service down.
 */
package com.melsanor.asr.basic;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melsanor.asr.SceneType;

import app.callbacks.VoidCallback;

public interface ASRProtocol {

    /**
     * 初始化语音识别相关服务
     */
    void initializeService(@NonNull Activity activity, @NonNull SceneType sceneType, @NonNull ASRResultCallback resultCallback, @NonNull ASRErrorCallback errorCallback);

    /**
     * 销毁语音识别相关服务
     */
    void destroyService();

    /**
     * 识别音频数据
     * @param data 音频数据
     * @param length 数据长度
     */
    void recognizeAudioData(byte[] data, int length);

    /**
     * 开始语音识别
     */
    void startRecognize();

    /**
     * 暂停语音识别(是暂停，不是真正的关闭，关闭请调用{@link #stopRecognize()})
     */
    void pause();

    /**
     * 恢复语音识别
     */
    void resume();

    /**
     * 关闭语音识别
     */
    void stopRecognize();

    /**
     * 设置收到外部停止录制消息的回调
     */
    void setOnDismissAudioListener(VoidCallback listener);
}
