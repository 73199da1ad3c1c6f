/*
 * Lists the sites and environments the app can address. Each constant carries eleven host strings
 * that are passed by position to the constructor. Code in this package reads the package-private
 * final fields directly. valueOfHostName maps a name back to its constant by comparing it
 * case-insensitively with the constant names, so renaming a constant changes which strings
 * resolve.
 */
package com.library.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 站点枚举
 */
enum HostGroup {
    /**
     * 中国
     */
    CN("https://www.site-cn.example/", "https://tapp.site-cn.example/ajax/", "https://api.site-cn.example/",
            "https://uapi.site-cn.example/", "https://passport.site-cn.example/", "https://m.site-cn.example/",
            "https://pin.site-cn.example/", "https://log.site-cn.example/", "https://stat.site-cn.example/",
            "https://site-cn.example/","uim.site-cn.example"),
    /**
     * 国际
     */
    COM("https://www.site-com.example/", "https://tapp.site-com.example/ajax/", "https://api.site-com.example/",
            "https://uapi.site-com.example/", "https://passport.site-com.example/", "https://m.site-com.example/",
            "https://pin.site-com.example/", "https://log.site-com.example/", "https://stat.site-com.example/",
            "https://site-com.example/","uim.site-com.example"),

    /**
     * 台湾
     */
    TW("https://www.site-tw.example/", "https://tapp.site-tw.example/ajax/", "https://api.site-tw.example/",
            "https://uapi.site-tw.example/", "https://passport.site-tw.example/", "https://m.site-tw.example/",
            "https://pin.site-tw.example/", "https://log.site-tw.example/", "https://stat.site-tw.example/",
            "https://site-tw.example/","uim.site-tw.example"),
    CO("https://www.site-co.example/", "https://tapp.site-co.example/ajax/", "https://api.site-co.example/",
            "https://uapi.site-co.example/", "https://passport.site-co.example/", "https://m.site-co.example/",
            "https://pin.site-co.example/", "https://log.site-co.example/", "https://stat.site-co.example/",
            "https://site-co.example/","uim.site-co.example"),
    EM("https://www.site-io.example/", "https://tapp.site-io.example/ajax/", "https://api.site-io.example/",
            "https://uapi.site-io.example/", "https://passport.site-io.example/", "https://m.site-io.example/",
            "https://pin.site-io.example/", "https://log.site-io.example/", "https://stat.site-io.example/",
            "https://site-io.example/","uim.site-io.example"),
    /**
     * DEV环境
     */
    DEV("https://www.site-dev.example/", "https://tapp.site-dev.example/ajax/", "https://api.site-dev.example/",
            "https://uapi.site-dev.example/", "https://passport.site-dev.example/", "https://m.site-dev.example/",
            "https://pin.site-dev.example/", "https://log.site-dev.example/", "https://stat.site-dev.example/",
            "https://site-dev.example/","uim.site-dev.example"),
    /**
     * tst1
     */
    TST1("https://www.tst1.staging.example/", "https://tapp.tst1.staging.example/ajax/", "https://api.tst1.staging.example/",
            "https://uapi.tst1.staging.example/", "https://passport.tst1.staging.example/", "https://m.tst1.staging.example/",
            "https://pin.tst1.staging.example/", "https://log.tst1.staging.example/", "https://stat.tst1.staging.example/",
            "https://tst1.staging.example/","uim.tst1.staging.example"),
    /**
     * tst2
     */
    TST2("https://www.tst2.staging.example/", "https://tapp.tst2.staging.example/ajax/", "https://api.tst2.staging.example/",
            "https://uapi.tst2.staging.example/", "https://passport.tst2.staging.example/", "https://m.tst2.staging.example/",
            "https://pin.tst2.staging.example/", "https://log.tst2.staging.example/", "https://stat.tst2.staging.example/",
            "https://tst2.staging.example/","uim.tst2.staging.example"),
    /**
     * tst3
     */
    TST3("https://www.tst3.staging.example/", "https://tapp.tst3.staging.example/ajax/", "https://api.tst3.staging.example/",
            "https://uapi.tst3.staging.example/", "https://passport.tst3.staging.example/", "https://m.tst3.staging.example/",
            "https://pin.tst3.staging.example/", "https://log.tst3.staging.example/", "https://stat.tst3.staging.example/",
            "https://tst3.staging.example/","uim.tst3.staging.example"),
    /**
     * stg1
     */
    ATES_STG("https://www.stg1.staging.example/", "https://tapp.stg1.staging.example/ajax/", "https://api.stg1.staging.example/",
            "https://uapi.stg1.staging.example/", "https://passport.stg1.staging.example/", "https://m.stg1.staging.example/",
            "https://pin.stg1.staging.example/", "https://log.stg1.staging.example/", "https://stat.stg1.staging.example/",
            "https://stg1.staging.example/","uim.stg1.staging.example"),
    /**
     * prod
     */
    ATES_PROD("https://www.prod.example/", "https://tapp.prod.example/ajax/", "https://api.prod.example/",
            "https://uapi.prod.example/", "https://passport.prod.example/", "https://m.prod.example/",
            "https://pin.prod.example/", "https://log.prod.example/", "https://stat.prod.example/",
            "https://prod.example/","uim.prod.example");

    /**
     * 各站点的域名
     */
    final String host;
    /**
     * Unlike the other URL fields, this one includes an ajax/ path segment after the host.
     */
    final String tappHost;
    final String apiHost;
    final String uapiHost;
    final String passportHost;
    final String mHost;
    final String pinHost;
    final String logHost;
    final String statHost;
    final String screenHost;
    /**
     * This is a bare host name with no scheme and no trailing slash, while the other ten fields
     * are full https URLs ending in a slash. Code that builds a URL from it has to add those parts
     * itself.
     */
    final String uimHost;

    /**
     * The arguments are positional and all Strings, so each constant's list must follow this
     * parameter order. A swapped pair still compiles and only shows up at run time as the wrong
     * host.
     */
    HostGroup(String host, String tappHost, String apiHost, String uapiHost, String passportHost,
              String mHost, String pinHost, String logHost, String statHost, String screenHost, String uimHost) {
        this.host = host;
        this.tappHost = tappHost;
        this.apiHost = apiHost;
        this.uapiHost = uapiHost;
        this.passportHost = passportHost;
        this.mHost = mHost;
        this.pinHost = pinHost;
        this.logHost = logHost;
        this.statHost = statHost;
        this.screenHost = screenHost;
        this.uimHost = uimHost;
    }

    @Nullable
    public static HostGroup valueOfHostName(@NonNull String groupName) {
        // values() is in declaration order, and toString is not overridden, so it returns the
        // constant name. Because names are unique, at most one constant can match. For example,
        // "tst1" or "Tst1" gives TST1, "ates_prod" gives ATES_PROD, and an unknown name gives
        // null. @NonNull is only an annotation: a null groupName throws NullPointerException at
        // equalsIgnoreCase.
        for (HostGroup group : HostGroup.values()) {
            if (groupName.equalsIgnoreCase(group.toString())) return group;
        }
        return null;
    }
}
