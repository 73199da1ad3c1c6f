/*
 * Finishes the save flow: it hides the progress bar, stores the new MP3 path as the course's spare
 * audio, caches the course and opens the audio creation screen with the same bundle.
 */
package com.melsanor.flutter.activity;

import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.util.CourseNavigator;

class ConvertRunnable implements Runnable {
    final ConvertCallback callback;

    ConvertRunnable(ConvertCallback convertCallback) {
        this.callback = convertCallback;
    }

    public void run() {
        this.callback.activity.hideProgressBar();
        this.callback.activity.tinyCourse.spareAudioUrl = this.callback.mp3Path;
        ElementCacheHelper.saveTinyElement(this.callback.activity.tinyCourse);
        CourseNavigator.goAudioCreateActivity(this.callback.activity.activity, this.callback.activity.bundle);
    }
}
