/*
 * Forwards Mp3Recorder events to the owning AudioRecorder by posting them to its Handler, so
 * stopping, segment removal and callbacks run on that handler's thread. An empty recording is
 * reported as missing permission, and an error passes its code on.
 */
package recorder;

import android.util.Log;

import app.audio4.Mp3Recorder;

class RecorderListener implements Mp3Recorder.RecordListener {
    final AudioRecorder audioRecorder;

    RecorderListener(AudioRecorder _audioRecorder) {
        super();
        this.audioRecorder = _audioRecorder;
    }

    @Override
    public void onEmpty() {
        audioRecorder.handler.post(() -> {
            Log.e("AudioRecorderManager", "noPermission");
            audioRecorder.notifyNoPermission();
        });
    }

    @Override
    public void onError(final int errorCode) {
        audioRecorder.handler.post(() -> {
            Log.e("AudioRecorderManager", "onError,code=" + errorCode);
            audioRecorder.notifyError(errorCode);
        });
    }
}
