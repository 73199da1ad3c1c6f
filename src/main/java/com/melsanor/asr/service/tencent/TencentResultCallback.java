/*
 * Receives recognition output from TencentAsrManager: onUpdate for partial text and onFinal for
 * finished segments.
 */
package com.melsanor.asr.service.tencent;

import com.melsanor.asr.basic.ASRResult;

public interface TencentResultCallback {

    void onFinal(ASRResult asrResult);

    void onCancel(Throwable t);

    void onUpdate(ASRResult asrResult);

}
