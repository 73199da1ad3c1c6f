package com.melsanor.bean.annotation;

/**
 * 用于表示学习的状态
 * 1：已完成
 * 2：学习中
 * 3：未学
 */
public @interface LearnStatus {
    /**
     * Values are stored as plain ints, so any int is accepted where these constants are expected;
     * only 1 to 3 have meaning here.
     */
    int COMPLETED = 1;
    int LEARNING = 2;
    int NOT_STARTED = 3;
}
