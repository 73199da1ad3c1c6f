/*
 * Receives the MediaPlayer prepared for the save bean's audio, stores its duration on the bean,
 * and then continues the save on the UI thread through DurationApplyTask.
 */
package app.upload.feedback;

import android.media.MediaPlayer;

import com.melsanor.bean.ImgtxtFeedbackEditSaveBean;

import app.callbacks.ValueCallback2;

class AudioDurationCallback implements ValueCallback2<MediaPlayer> {

    final SaveBeanPreparer sBeanPreparer;
    final ImgtxtFeedbackEditSaveBean tempSaveBean;

    AudioDurationCallback(SaveBeanPreparer preparer, ImgtxtFeedbackEditSaveBean saveBean) {
        this.sBeanPreparer = preparer;
        this.tempSaveBean = saveBean;
    }

    @Override
    public void callback(MediaPlayer value) {
        int duration = 0;
        if (value != null) {
            duration = value.getDuration();
        }
        // If the player is null or reports a duration of zero or less, the duration already held
        // in the audio bean is used instead.
        if (duration <= 0) {
            duration = this.tempSaveBean.audio.duration;
        }

        this.tempSaveBean.audioDuration = String.valueOf(duration);

        this.sBeanPreparer.saver.activity.runOnUiThread(new DurationApplyTask(this));
    }
}
