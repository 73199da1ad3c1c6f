/*
 * Groups the homework status codes into nested annotation types whose fields are implicitly public
 * static final constants, so callers use values such as HomeworkResState.TRANSCODING; each group
 * is its own code space, and equal numbers in different groups mean different things.
 */
package com.melsanor.bean.homework;

/**
 * 定义各种状态值数据
 */
public class HomeworkApiStatusDef {
    /**
     * 作业资源转码状态
     * RES_未开始 请求中 转码中 转码成功
     */
    public @interface HomeworkResState {
        int NEED_REQUEST = 0;
        /**
         * REQUESTING is -1, so the numbers do not follow the state order 0, 1, 2; compare these
         * codes by equality, never by magnitude.
         */
        int REQUESTING = -1;
        int TRANSCODING = 1;
        int TRANSCODE_SUCCESS = 2;
    }

    /**
     * 作业分析中心的进度状态
     * NONE WAITING RUNNING DONE FAILED
     */
    public @interface HomeworkTotalScoreState {
        int NONE = 0;
        int WAITING = 1;
        int RUNNING = 2;
        int DONE = 3;
        int FAILED = 4;
    }

    /**
     * ai词语风暴结果状态值
     * NOT_START RUNNING FINISH FAIL AI_KEYWORD_SCORING
     */
    public @interface HomeworkKeywordState {
        String STATUS_NOT_START = "0";
        String STATUS_RUNNING = "1";
        String STATUS_FINISH = "2";
        String STATUS_FAIL = "3";
        String STATUS_AI_KEYWORD_SCORING = "4";
    }

    public @interface HomeworkExpressiveStatus {
        int STATUS_NONE = 0;
        int STATUS_ON_GOING = 1;
        int STATUS_FINISH = 2;
    }
}
