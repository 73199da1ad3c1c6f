/*
 * Claims requests whose URL matches a set of storage and CDN host patterns for the "platform_b"
 * target, and otherwise passes them down the chain. Null, empty and local paths are ruled out
 * before the pattern is tried.
 */
package net.telmelor;

import android.text.TextUtils;

import com.melsanor.support.media.UMULog;
import com.melsanor.util.MediaPathUtil;

import java.util.regex.Pattern;

/*****************************************************
 *
 * 拦截部分走百度云的资源
 *
 *****************************************************/


public class BosInterceptor implements Interceptor2 {


    /**
     * 是否为百度云资源地址
     */
    private static boolean isBosUrl(String input) {
        // TextUtils.isEmpty covers both null and "", so a missing URL never reaches the regex.
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        // Local file paths are rejected before pattern matching, so a local path that happens to
        // contain a matching fragment is not claimed.
        if (MediaPathUtil.isLocalPath(input)) {
            return false;
        }

        String regex = "\\/\\/bucket\\.|statics(00|11|22).cdnstatic.example|statics0.apphost.example|statics1.appcdn.example|cdn.cdnstatic.example|.bcebos."
                + "com|.bceimg.com";
        // find() accepts a match anywhere in the string; the whole URL does not have to match. The
        // pattern is compiled again on every call.
        boolean is = Pattern.compile(regex).matcher(input).find();

        if (is) {

            UMULog.d("BosInterceptor", input + "匹配到百度云的地址");

        }

        return is;
    }

    @Override
    public Response2 intercept(Chain chain) {
        Request2 request = chain.request();

        if (isBosUrl(request.url)) {
            // A match ends the chain here without calling proceed, so later interceptors never see
            // this request.
            return new Response2("success", "platform_b");
        } else {

            return chain.proceed(request);
        }
    }
}
