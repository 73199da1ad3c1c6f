// Stand-in for Tencent AAI SDK's AAIClient (not served): there is no speech service to reach, so a
// recognition session ends at once in onFailure with a ClientException, which the app reports.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;

public class AAIClient {
    private static final int SERVICE_UNAVAILABLE = -1;

    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey, String token)
            throws ClientException {
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        PcmAudioDataSource source = request.getPcmAudioDataSource();
        if (source != null) {
            source.stop();
        }
        resultListener.onFailure(request, new ClientException(SERVICE_UNAVAILABLE, "speech recognition service unavailable"), null, null);
    }

    public int cancelAudioRecognize() {
        return 0;
    }

    public void stopAudioRecognize() {
    }

    public void release() {
    }
}
