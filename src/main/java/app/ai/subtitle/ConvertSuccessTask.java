/*
 * Runs on the activity handler after MP3 conversion succeeds: it points the course's spare audio
 * at the converted file, caches the course, then uploads that file as audio.
 */
package app.ai.subtitle;

import com.melsanor.dao.ElementCacheHelper;

class ConvertSuccessTask implements Runnable {
    final AudioConvertCallback callback;

    ConvertSuccessTask(AudioConvertCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.tinyCourse.spareAudioUrl = callback.targetPath;
        ElementCacheHelper.saveTinyElement(callback.presenter.tinyCourse);
        callback.presenter.uploadFile(false, 0, callback.targetPath, callback.targetPath);
    }
}
