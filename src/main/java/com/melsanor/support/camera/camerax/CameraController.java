/*
 * Contract for a camera backend that previews and records: callers register listeners and a
 * FrameCallback, start and stop recording, switch cameras, and read the width, height and
 * orientation. Calling release ends use of the camera.
 */
package com.melsanor.support.camera.camerax;

import app.camera.callback.FrameAvailableListener;
import app.camera.callback.TextureUpdateListener;

public interface CameraController {
    /**
     * 开始录制
     */
    void startRecording();

    /**
     * 结束录制
     */
    void stopRecording();

    /**
     * 获取摄像头ID
     */
    int getCameraId();

    /**
     * Registers the frame-availability listener; setTextureUpdateListener below is a separate
     * hook.
     */
    void setListener(FrameAvailableListener listener);

    void setTextureUpdateListener(TextureUpdateListener listener);

    /**
     * 切换摄像头
     */
    void switchCamera();

    /**
     * 释放相机
     */
    void release();

    /**
     * 获取相机的 width
     */
    int getWidth();

    /**
     * 获取相机的 height
     */
    int getHeight();

    /**
     * 获取相机的方向
     */
    int getOrientation();

    /**
     * 当前是否录制中
     */
    boolean isRecording();

    /**
     * 设置 帧数据回调
     */
    void setFrameCallback(FrameCallback frameCallback);
}
