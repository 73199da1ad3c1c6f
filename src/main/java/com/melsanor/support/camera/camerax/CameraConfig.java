/*
 * Single shared holder of camera settings: one instance is created eagerly, reached through
 * getInstance, and filled with defaults by resetDefaults when it is constructed. All fields are
 * public and mutable, so callers change settings directly on the shared object and every reader
 * sees the change; nothing here synchronizes that access.
 */
package com.melsanor.support.camera.camerax;

import com.melsanor.support.camera.model.AspectRatio;

import app.camera.callback.BitmapCallback;
import app.camera.callback.ZoomCallback;

public final class CameraConfig {

    public BitmapCallback frameCallback;
    public ZoomCallback recorderCallback;

    public boolean useZoom;
    public int zoomLevel;
    public boolean fastCapture;

    public boolean lockExposure;
    public int exposureCompensation;

    public boolean debugEnabled; //调试模式
    public int targetRotation; //目标旋转角度

    public int previewWidth;
    public int previewHeight; //预览高度

    public boolean landscapeMode; //横向 , 默认是false

    public AspectRatio aspectRatio; //允许调用者设置
    public float aspectRatioValue;
    public boolean useFrontCamera; //使用前置摄像头
    public int flashMode; //闪光灯模式
    public int frameRate; //默认帧率30
    public boolean enableStabilization;
    public boolean stabilizationOn;
    public boolean autoFocusEnabled;
    public int focusDelayMs;

    public int colorEffect;
    public boolean torchEnabled;
    public boolean meteringEnabled;
    public int recordDurationMs;
    public boolean snapshotEnabled;
    public boolean muted;
    public int whiteBalance;
    public boolean enableAudio; //默认不带音频
    /**
     * Created at class initialization, so getInstance never returns null and needs no locking of
     * its own.
     */
    private static final CameraConfig instance = new CameraConfig();

    public static CameraConfig getInstance() {
        return instance;
    }

    private CameraConfig() {
        resetDefaults();
    }

    /**
     * Private and called only from the constructor, so these defaults are applied once; later
     * changes to the fields are never reset.
     */
    private void resetDefaults() {
        aspectRatio = AspectRatio.Ratio_16_9;
        // 9 divided by 16 is 0.5625, stored alongside the Ratio_16_9 enum value.
        aspectRatioValue = 9f / 16f; //默认宽高比
        frameRate = 30;
        exposureCompensation = 0;
        enableStabilization = false;
        // Two separate flags: enableStabilization starts false while stabilizationOn starts true.
        stabilizationOn = true;
        useFrontCamera = false;
        flashMode = 0;
        autoFocusEnabled = true;

        //默认分辨率
        previewWidth = 1280;
        previewHeight = 720;
        frameCallback = null;
        focusDelayMs = 1000;
        colorEffect = 0;
        torchEnabled = false;
        meteringEnabled = true;
        targetRotation = -1;
        debugEnabled = false;
        snapshotEnabled = false;

        // 15 * 1000 milliseconds is a 15-second recording length.
        recordDurationMs = 15 * 1000;
        recorderCallback = null;
        muted = false;
        //横向配置 , 默认是false;
        landscapeMode = false;
        whiteBalance = 0;
        zoomLevel = 0;
        enableAudio = false;
        useZoom = false;
        fastCapture = false;
        lockExposure = false;
    }
}
