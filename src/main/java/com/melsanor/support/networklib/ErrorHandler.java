package com.melsanor.support.networklib;

/**
 * 应用对网络错误的统一处理（com.melsanor.http.imp.ErrorImpl），初始化网络库时作为 InitCallback 传入
 */
public interface ErrorHandler extends InitCallback {
}
