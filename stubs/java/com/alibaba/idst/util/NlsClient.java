// Stand-in for Alibaba NLS SDK's NlsClient (not served): makes transcriber requests.
package com.alibaba.idst.util;

public class NlsClient {
    public SpeechTranscriber createTranscriberRequest(SpeechTranscriberCallback callback) {
        return new SpeechTranscriber(callback);
    }

    public void release() {
    }
}
