package com.melsanor.asr.basic;

/**
 * 回调错误等级
 * NONE -> 无错误,请继续使用
 * PARTIAL -> 部分错误
 * OVERALL -> 整体错误,不可恢复,请销毁对象重新初始化
 */
public @interface ErrorLevel {
    /**
     * Values are not consecutive; compare against the names and not by order.
     */
    int NONE = 0;
    int PARTIAL = 1;
    int OVERALL = 9;
}
