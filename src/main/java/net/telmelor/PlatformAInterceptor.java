/*
 * Claims URLs that AwsUrlParser reports as CDN or custom-host addresses for "platform_a". All
 * other requests go to the next interceptor.
 */
package net.telmelor;

import app.image2.AwsUrlParser;

public class PlatformAInterceptor implements Interceptor2 {
    @Override
    public Response2 intercept(Chain chain) {
        Request2 request = chain.request();

        // Either check alone is enough to claim the request.
        if (AwsUrlParser.isCdnUrl(request.url) || AwsUrlParser.isCustomHostUrl(request.url)) {
            return new Response2("success", "platform_a");
        } else {
            // 检查下一个拦截器
            return chain.proceed(request);
        }
    }
}
