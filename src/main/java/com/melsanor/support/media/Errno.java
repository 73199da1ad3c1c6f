/*
 * Status codes that UMULog.init returns: OK on success, CONTEXT_IS_NULL when no Context is given.
 */
package com.melsanor.support.media;

/**
 * <p>Description: 错误码
 */
public final class Errno {
    public static final int OK = 0;
    public static final int CONTEXT_IS_NULL = -1;

    private Errno() { }
}
