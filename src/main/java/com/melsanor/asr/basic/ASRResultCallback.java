/*
 * Single-method callback that receives each recognition result with its sequence index.
 */
package com.melsanor.asr.basic;

import androidx.annotation.NonNull;

/**
 * 语音识别结果回调
 */
@FunctionalInterface
public interface ASRResultCallback {
    void onResult(int index, @NonNull ASRResult result);
}
