/*
 * Constant strings for logging. CATEGORY groups speech recognition entries, and the nested
 * BizNameDef holds the event names that tag each kind of event. These range from vendor token
 * requests and transcriber setup to uasr SDK states where an open or close arrives out of step
 * with the local state.
 */
package com.melsanor.asr.basic;

public class ASRLogDef {

    public static final String CATEGORY = "ASR";

    public interface BizNameDef {
        /**
         * AMI服务异常
         */
        String AMI_ERROR = "AmiError";

        /**
         * 阿里请求Token
         */
        String ALI_REQUEST_TOKEN = "requestToken";

        /**
         * 阿里语音识别初始化
         */
        String ALI_INIT_SPEECH_TRANSCRIBER = "initSpeechTranscriber";

        String PLATFORM = "platform";

        /**
         * sdk关闭过程中出现异常
         */
        String UASR_CLOSE_ABNORMAL = "uasrCloseAbnormal";


        /**
         * 发生uasr关闭消息并且本地状态断言uasr没有关闭的异常
         */
        String UASR_CLOSE_AFTER_OPEN = "uasrCloseAfterOpen";


        /**
         * 发生uasr关闭消息
         */
        String UASR_ERROR = "uasrRrror";

        /**
         * uasr sdk没有关闭，但是发生了openmic的调用
         */
        String UASR_OPEN_AFTER_CLOSE = "uasrOpenAfterClose";

    }
}
