/*
 * An immutable value holding a quick-login flag and its token, both fixed when it is constructed.
 */
package com.melsanor.util;

/**
 * 链接携带的登录信息：是否为免密登录链接及其 token
 */
public class LinkInfo {

    public final boolean isQuickLogin;
    public final String token;

    public LinkInfo(boolean isQuickLogin, String token) {
        this.isQuickLogin = isQuickLogin;
        this.token = token;
    }
}
