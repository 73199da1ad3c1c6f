// Stand-in for Alibaba NLS SDK's SpeechTranscriber (not served): there is no speech service to
// reach, so start fails (-1) and the app reports its speech error; audio is refused likewise.
package com.alibaba.idst.util;

import java.util.HashMap;
import java.util.Map;

public class SpeechTranscriber {
    private static final int UNAVAILABLE = -1;

    private final Map<String, String> params = new HashMap<>();

    SpeechTranscriber(SpeechTranscriberCallback callback) {
    }

    public void setToken(String token) {
        params.put("token", token);
    }

    public void setAppkey(String appkey) {
        params.put("appkey", appkey);
    }

    public void enableIntermediateResult(boolean enable) {
        params.put("enable_intermediate_result", String.valueOf(enable));
    }

    public void enablePunctuationPrediction(boolean enable) {
        params.put("enable_punctuation_prediction", String.valueOf(enable));
    }

    public void addCustomedParam(String key, String value) {
        params.put(key, value);
    }

    public int start() {
        return UNAVAILABLE;
    }

    public int sendAudio(byte[] data, int length) {
        return UNAVAILABLE;
    }

    public int stop() {
        return 0;
    }
}
