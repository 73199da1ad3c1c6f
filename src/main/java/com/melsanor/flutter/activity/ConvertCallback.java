/*
 * Handles the result of converting a WAV file to MP3. On success it can delete the input WAV, then
 * posts a ConvertRunnable to the activity's handler to record the MP3.
 */
package com.melsanor.flutter.activity;

import media.AudioEditor;

import java.io.File;

class ConvertCallback implements AudioEditor.MixCallback {
    final TinyBgmActivity activity;
    final boolean deleteSource;
    final String sourcePath;
    final String mp3Path;

    ConvertCallback(TinyBgmActivity activity, boolean deleteWavFile, String wavFilePath, String mp3Name) {
        this.activity = activity;
        this.deleteSource = deleteWavFile;
        this.sourcePath = wavFilePath;
        this.mp3Path = mp3Name;
    }

    @Override
    public void onResult(int resultCode) {
        // Only a zero result code continues; any other code leaves the course and files untouched.
        if (resultCode == 0) {
            if (this.deleteSource) {
                File f = new File(this.sourcePath);
                if (f.isFile()) {
                    f.delete();
                }
            }
            this.activity.getHandler().post(new ConvertRunnable(this));
        }
    }
}
