/*
 * Claims URLs matching the Tencent-related host patterns for "platform_t". Every other request is
 * passed on. The router places it ahead of the other built-in interceptors, so a URL that also
 * matches a later pattern still resolves to this platform.
 */
package net.telmelor;

import android.text.TextUtils;

import com.melsanor.support.media.UMULog;
import com.melsanor.util.MediaPathUtil;

import java.util.regex.Pattern;

/**
 * 腾讯云Interceptor
 */

public class TencentInterceptor implements Interceptor2 {


    private static boolean isTencentUrl(String input) {
        // Logs every incoming URL, including null or empty ones, before any check.
        UMULog.d("UrlDebug", "url: " + input);
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        if (MediaPathUtil.isLocalPath(input)) {
            return false;
        }
        // The pattern has two top-level alternatives. The first is anchored at the start and
        // requires an http or https scheme followed by one of the listed host prefixes. The second
        // is unanchored and can match anywhere: letters, hyphens and digits, then a "cos" segment,
        // then "com" followed by a slash and a letter.
        String regex = "^(http|https):\\/\\/(bucket-cos\\.|statics-app-(test" + "|hh|hh-test|cn|cn-pg|pd).appcdn.example|app-test.appcdn.example)|[a-z]+[-]+[0-9]+"
                + ".cos.+[a-z]" + ".[a-z]+" + ".com+" + "\\/+[a-z]";
        boolean is = Pattern.compile(regex).matcher(input).find();

        if (is) {

            UMULog.d("TencentInterceptor", input + "");

        }

        return is;
    }

    @Override
    public Response2 intercept(Chain chain) {
        Request2 request = chain.request();

        if (isTencentUrl(request.url)) {
            // A match returns immediately and ends the chain.
            return new Response2("success", "platform_t");
        } return chain.proceed(request);
    }
}
