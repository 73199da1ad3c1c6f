// Stand-in for Tencent AAI SDK's AudioRecognizeConfiguration (not served): silence and volume settings.
package com.tencent.aai.model;

public class AudioRecognizeConfiguration {
    /**
     * None of these settings is read in this stub, so they change nothing, unlike the Tencent SDK,
     * where silence timeouts, auto-stop, volume pacing and compression steer a recognition
     * session.
     */
    private final boolean silentDetectTimeOut;
    private final boolean silentDetectTimeOutAutoStop;
    private final int audioFlowSilenceTimeOut;
    private final int minVolumeCallbackTime;
    private final boolean compress;

    private AudioRecognizeConfiguration(Builder builder) {
        silentDetectTimeOut = builder.silentDetectTimeOut;
        silentDetectTimeOutAutoStop = builder.silentDetectTimeOutAutoStop;
        audioFlowSilenceTimeOut = builder.audioFlowSilenceTimeOut;
        minVolumeCallbackTime = builder.minVolumeCallbackTime;
        compress = builder.compress;
    }

    public static class Builder {
        private boolean silentDetectTimeOut = true;
        private boolean silentDetectTimeOutAutoStop = true;
        private int audioFlowSilenceTimeOut = 5000;
        private int minVolumeCallbackTime = 80;
        private boolean compress = true;

        public Builder setSilentDetectTimeOut(boolean value) {
            silentDetectTimeOut = value;
            return this;
        }

        public Builder setSilentDetectTimeOutAutoStop(boolean value) {
            silentDetectTimeOutAutoStop = value;
            return this;
        }

        public Builder audioFlowSilenceTimeOut(int millis) {
            audioFlowSilenceTimeOut = millis;
            return this;
        }

        public Builder minVolumeCallbackTime(int millis) {
            minVolumeCallbackTime = millis;
            return this;
        }

        public Builder isCompress(boolean value) {
            compress = value;
            return this;
        }

        public AudioRecognizeConfiguration build() {
            return new AudioRecognizeConfiguration(this);
        }
    }
}
