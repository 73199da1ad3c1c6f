/*
 * Holds the mix output path and the unmixed source path, so that once the background-music mix
 * reports back, MixRunnable can choose which file to convert.
 */
package com.melsanor.flutter.activity;

import media.AudioEditor;

class MixCallback implements AudioEditor.MixCallback {
    final TinyBgmActivity activity;
    final String outputWavPath;
    final String sourcePath;

    MixCallback(TinyBgmActivity activity, String outputWavPath, String sourcePath) {
        this.activity = activity;
        this.outputWavPath = outputWavPath;
        this.sourcePath = sourcePath;
    }

    @Override
    public void onResult(int resultCode) {
        activity.getHandler().post(new MixRunnable(this, resultCode));
    }
}
