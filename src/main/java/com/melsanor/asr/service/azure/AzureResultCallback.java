package com.melsanor.asr.service.azure;

import com.melsanor.asr.basic.ASRResult;

/**
 * Receives recognizer output from AzureAsrManager; it is called on SDK or executor threads, not
 * the UI thread.
 */
public interface AzureResultCallback {

    /**
     * update, not final result
     */
    void onUpdate(ASRResult interim);

    /**
     * final result
     */
    void onFinal(ASRResult finalValue);

    /**
     * on cancel
     */
    void onCancel(Throwable throwable);
}
