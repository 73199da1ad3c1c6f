// Stand-in for Tencent AAI SDK's AudioRecognizeResult (not served): one recognized piece of speech.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String text;
    private final String resultJson;
    private final int startTime;
    private final int endTime;

    public AudioRecognizeResult(String text, String resultJson, int startTime, int endTime) {
        this.text = text;
        this.resultJson = resultJson;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getText() {
        return text;
    }

    public String getResultJson() {
        return resultJson;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
