package com.melsanor.hybrid.common.logic;

public interface CookieManagerRep {

    /**
     * 删除会话 Cookie
     */
    void removeSessionCookies();

    /**
     * Forces the managed cookies to be stored.
     */
    void flush();

    /**
     * Sets whether cookies should be accepted.
     * @param accept whether cookies should be accepted
     */
    void setAcceptCookie(boolean accept);

    /**
     * Sets cookie for given URL.
     * @param url the url where the cookie is set
     * @param value the cookie as string
     */
    void setCookie(String url, String value);

}
