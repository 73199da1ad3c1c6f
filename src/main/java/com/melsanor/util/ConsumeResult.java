/*
 * Names a link's handling state; declaration order fixes each constant's ordinal.
 */
package com.melsanor.util;

/**
 * 链接的处理结果：未处理、处理中（等待登录等异步步骤）、已处理
 */
public enum ConsumeResult {
    NOT_CONSUMED,
    CONSUMING,
    CONSUMED
}
