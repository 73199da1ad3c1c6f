/*
 * Picks the file to convert after mixing. On success it uses the mixed WAV, which is deleted once
 * converted; otherwise it uses the original source, which is kept.
 */
package com.melsanor.flutter.activity;

class MixRunnable implements Runnable {
    final MixCallback callback;
    final int result;

    MixRunnable(MixCallback mixCallback, int resultCode) {
        this.callback = mixCallback;
        this.result = resultCode;
    }

    public void run() {
        if (this.result == 0) {
            this.callback.activity.convertToMp3AndApply(this.callback.outputWavPath, true);
        } else {
            this.callback.activity.convertToMp3AndApply(this.callback.sourcePath, false);
        }
    }
}
