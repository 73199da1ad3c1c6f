// Stand-in for Tencent AAI SDK's PcmAudioDataSource (not served): where the recognizer pulls PCM from.
package com.tencent.aai.audio.data;

import com.tencent.aai.exception.ClientException;

public interface PcmAudioDataSource {
    void start() throws ClientException;

    void stop();

    int read(short[] audioPcmData, int length);

    boolean isSetSaveAudioRecordFiles();
}
