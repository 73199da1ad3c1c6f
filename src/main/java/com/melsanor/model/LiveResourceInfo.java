/*
 * Carries what is exchanged when a live stream is created. This includes an identifier for the
 * message service and session data holding a publish URL and play URLs in three formats.
 * getPlayUrl and getPushUrl walk the nested objects and return null when any level is missing.
 */
package com.melsanor.model;

import java.io.Serializable;

/**
 * 创建直播 交换信息(推流 拉流 消息历史等)
 */

public class LiveResourceInfo implements Serializable {
    // 与消息服务沟通标识
    public String resource_id;
    // 包含推流地址 和 拉流地址&历史录像地址
    public LiveSessionInfo session_info;

    public static class LiveSessionInfo {
        public String sessionId;
        public String status; //  流的状态
        /**
         * 推流地址
         */
        public LivePush publish;
        // 拉流地址
        public LivePlay play;

        public static class LivePush {
            // 主播视频流
            public String pushUrl;
        }

        public static class LivePlay {
            // rtmp http_flv http_hls
            public String rtmpUrl;
            public String flvUrl;//  xxx.flv
            public String hlsUrl;//  xxx.m3u8
        }
    }

    /**
     * 是否可推流
     */
    public boolean isCanPush() {
        return true;
    }

    /**
     * Only flvUrl is returned; rtmpUrl and hlsUrl are not read by any getter here.
     */
    public String getPlayUrl() {
        if (session_info != null && session_info.play != null) {
            return session_info.play.flvUrl;
        }
        return null;
    }

    public String getPushUrl() {
        if (session_info != null && session_info.publish != null) {
            return session_info.publish.pushUrl;
        }
        return null;
    }
}
