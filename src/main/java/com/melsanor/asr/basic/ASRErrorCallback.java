/*
 * Single-method callback that delivers a recognition error together with its ErrorLevel severity.
 */
package com.melsanor.asr.basic;

import androidx.annotation.NonNull;

import error.ErrorInfo;

/**
 * 语音识别错误回调
 */
@FunctionalInterface
public interface ASRErrorCallback {
    void onError(@NonNull ErrorInfo errorInfo, @ErrorLevel int level);
}
