/*
 * Extends the header contract with raw network settings and derives most header values from those
 * settings through default methods. An implementation must supply the settings, plus getVersion,
 * getId, getUp and getEid, which stay abstract. getAppSecret and getAccessToken both read
 * getSessionToken, so changing that one method changes both headers.
 */
package com.melsanor.support.networklib;

import com.library.base.XApplication;

/**
 * 网络库的配置（app.net.NetworkConfigImpl）。AppInfoProvider 中与之对应的头信息由这里的配置得出。
 */
public interface NetworkConfig extends AppInfoProvider {

    String getUserToken();

    String getSystemType();

    String getTappHost();

    String getHost();

    String getEnterpriseId();

    String getDeviceUuid();

    /**
     * 当前会话 token
     */
    String getSessionToken();

    String getPlatformCode();

    String getAppType();

    boolean isDebug();

    String getFlutterProxyHost();

    String getApiNewHost();

    /**
     * Read from the running application's package name, so the application instance must be
     * available whenever headers are built.
     */
    @Override
    default String getBundleId() {
        return XApplication.getInstance().getPackageName();
    }

    /**
     * 请求头 umu-as、tk 都带当前会话 token
     */
    @Override
    default String getAppSecret() {
        return getSessionToken();
    }

    @Override
    default String getAccessToken() {
        return getSessionToken();
    }

    @Override
    default String getAppKey() {
        return getPlatformCode();
    }

    @Override
    default String getChannel() {
        return getAppType();
    }

    @Override
    default String getDeviceInfo() {
        return getDeviceUuid();
    }

    @Override
    default String getClientTag() {
        return getSystemType();
    }

    @Override
    default String getReferer() {
        return getHost();
    }

    /**
     * Always mirrors getEid, so overriding getEid changes both values.
     */
    @Override
    default String getXEid() {
        return getEid();
    }

    /**
     * Interceptors are added only in non-debug builds: isDebug true gives false here.
     */
    @Override
    default boolean isInterceptorEnabled() {
        return !isDebug();
    }
}
