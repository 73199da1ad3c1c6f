/*
 * Declares the app and account values that a caller supplies for the common request headers; every
 * getter returns text except isInterceptorEnabled.
 */
package com.melsanor.support.networklib;

/**
 * 网络请求公共头所需的应用与账号信息，由 DeviceIds.init 传入
 */
public interface AppInfoProvider {

    String getBundleId();

    String getAppSecret();

    String getAppKey();

    String getChannel();

    String getVersion();

    String getDeviceInfo();

    String getId();

    String getAccessToken();

    String getClientTag();

    String getReferer();

    String getUp();

    String getEid();

    String getXEid();

    /**
     * 是否在主进程的请求上加入页面上下文等拦截器
     */
    boolean isInterceptorEnabled();
}
