/*
 * Declares a single listener method that receives progress as a float ratio.
 */
package com.melsanor.view.player;

public interface ProgressCallback {
    void onProgress(float ratio);
}
