// Stand-in for Alibaba NUI SDK's Constants (not served): the enum values the app passes and checks.
package com.alibaba.idst.nui;

public final class Constants {
    private Constants() {
    }

    public enum NuiEvent {
        EVENT_TRANSCRIBER_COMPLETE,
        EVENT_SENTENCE_START,
        EVENT_SENTENCE_END,
        EVENT_ASR_PARTIAL_RESULT,
        EVENT_RESULT_TRANSLATED,
        EVENT_ASR_ERROR,
        EVENT_MIC_ERROR,
        EVENT_DIALOG_EX
    }

    public enum AudioState {
        STATE_OPEN,
        STATE_PAUSE,
        STATE_CLOSE
    }

    public enum NuiVprEvent {
        VPR_EVENT_NONE
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE
    }

    public enum VadMode {
        TYPE_P2T
    }
}
