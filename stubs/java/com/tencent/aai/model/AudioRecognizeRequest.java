// Stand-in for Tencent AAI SDK's AudioRecognizeRequest (not served): the audio source and the
// recognition parameters of one session.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;

import java.util.HashMap;
import java.util.Map;

public class AudioRecognizeRequest {
    private final PcmAudioDataSource dataSource;
    /**
     * Filled by the builder but never read in this stub, so engine model, filter, VAD and custom
     * API parameters have no effect, unlike the Tencent SDK, which sends them to its recognition
     * service.
     */
    private final Map<String, Object> params;

    private AudioRecognizeRequest(PcmAudioDataSource dataSource, Map<String, Object> params) {
        this.dataSource = dataSource;
        this.params = params;
    }

    public PcmAudioDataSource getPcmAudioDataSource() {
        return dataSource;
    }

    public static class Builder {
        private PcmAudioDataSource dataSource;
        private final Map<String, Object> params = new HashMap<>();

        public Builder pcmAudioDataSource(PcmAudioDataSource source) {
            dataSource = source;
            return this;
        }

        public Builder setEngineModelType(String type) {
            params.put("engine_model_type", type);
            return this;
        }

        public Builder setFilterDirty(int value) {
            params.put("filter_dirty", value);
            return this;
        }

        public Builder setFilterModal(int value) {
            params.put("filter_modal", value);
            return this;
        }

        public Builder setFilterPunc(int value) {
            params.put("filter_punc", value);
            return this;
        }

        public Builder setConvert_num_mode(int value) {
            params.put("convert_num_mode", value);
            return this;
        }

        public Builder setNeedvad(int value) {
            params.put("needvad", value);
            return this;
        }

        public Builder setWordInfo(int value) {
            params.put("word_info", value);
            return this;
        }

        public Builder setVadSilenceTime(int millis) {
            params.put("vad_silence_time", millis);
            return this;
        }

        public Builder setApiParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public AudioRecognizeRequest build() {
            return new AudioRecognizeRequest(dataSource, new HashMap<>(params));
        }
    }
}
