/*
 * Maps each session kind to the integer code the API uses, and back. valueOf(int) scans all
 * constants, and isPureContentItem names the five kinds that only present content.
 */
package com.melsanor.element.common.util;

/**
 * 小节（session）类型与接口中的类型码
 */
public enum SessionType {
    QUESTIONNAIRE(1),
    QUESTION(2),
    TALK(3),
    PHOTO(4),
    GAME(5),
    SIGN_IN(6),
    AI_AUDIO_SLIDES(7),
    RAFFLE(8),
    ENROLL(9),
    EXAM(10),
    VIDEO(11),
    LIVE(12),
    ARTICLE(13),
    DOCUMENT(14),
    IMGTXT(15),
    HOMEWORK(16),
    MEETING(17),
    LIVE_NEW(18),
    AI_MICRO_COURSE(19),
    PHASE_EVALUATION(20),
    PROMPT(22);

    public final int value;

    SessionType(int value) {
        this.value = value;
    }

    /**
     * @throws IllegalArgumentException 没有该类型码时
     */
    public static SessionType valueOf(int value) {
        // Linear search over values(): valueOf(22) returns PROMPT, while 21 or 0 matches nothing
        // and throws.
        for (SessionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown session type " + value);
    }

    /**
     * 纯内容小节：语音微课、视频、文章、文档、图文
     */
    public static boolean isPureContentItem(SessionType type) {
        return type == AI_AUDIO_SLIDES || type == VIDEO || type == ARTICLE || type == DOCUMENT || type == IMGTXT;
    }
}
