/*
 * Declares what a homework video-recording screen exposes on top of AI detection. This covers
 * recording control and state queries, playback seeking and progress, face-detection and countdown
 * flags, media paths and duration, and the submit and upload flow. getRecordConfig may return
 * null, while getSubmitParams must return a non-null map. The interface itself imposes no order on
 * these calls.
 */
package quavovio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.homework.aidetect.AiDetectView;
import app.submit.MivoViaDataPackage;

import com.melsanor.activity.session.normal.show.homework.student.video.record.module.RennoRixItem;

import java.util.List;
import java.util.Map;

/**
 * Because it extends AiDetectView, any implementation must also satisfy the AI detection view
 * contract.
 */
public interface QuavoVioContract extends AiDetectView {

    /**
     * 重置录制状态
     */
    void resetRecord();

    /**
     * 开始录制
     */
    void startRecording();

    /**
     * 停止录制
     */
    void stopRecording();

    /**
     * 判断当前是否正在录制中
     */
    boolean isRecording();

    /**
     * 是否为暂停录制状态
     */
    boolean isRecordingPaused();

    /**
     * 判断当前是否正在播放中
     */
    boolean isPlaying();

    /**
     * 是否进入人脸监测
     */
    boolean hasFaceDetection();

    /**
     * 获取作业规则数据项
     */
    List<RennoRixItem> getRulesItems();

    /**
     * 获取视频地址
     */
    String getVideoUrl();

    /**
     * 设置视频路径
     */
    void setVideoPath(String videoPath);

    /**
     * 获取视频路径
     */
    String getVideoPath();

    /**
     * 获取音频文件路径
     */
    String getAudioPath();

    /**
     * 获取视频时长
     */
    long getDuration();

    /**
     * 是否开启人脸检测
     */
    boolean isFaceDetected();

    /**
     * 是否开启录制倒计时
     */
    boolean isCountdownEnabled();

    /**
     * 获取录制配置数据，可能为空
     */
    @Nullable
    MivoViaDataPackage getRecordConfig();

    /**
     * 处理提交流程
     */
    void submitRecord();

    /**
     * 是否正在上传中
     */
    boolean isUploading();

    /**
     * 完成录制
     */
    void finishRecording();

    /**
     * 跳转到指定的播放位置
     */
    void seekTo(long positionMs);

    /**
     * 更新当前进度和总时长
     */
    void updateProgress(int displayProgress, int totalDuration);

    /**
     * 获取提交用的参数集合
     */
    @NonNull
    Map<String, Object> getSubmitParams();

    /**
     * 暂停录制操作
     */
    void pauseRecording();

    /**
     * 释放相关资源
     */
    void release();

    /**
     * 显示 Toast 提示
     */
    void showToast(String message);
}
