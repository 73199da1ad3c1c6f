/*
 * Claims URLs that GcsUrlParser recognizes for "platform_g". Anything else is forwarded unchanged
 * to the next interceptor in the chain.
 */
package net.telmelor;

import app.image2.GcsUrlParser;

public class PlatformGInterceptor implements Interceptor2 {

    @Override
    public Response2 intercept(Chain chain) {
        Request2 request = chain.request();

        if (GcsUrlParser.isGcsUrl(request.url)) {
            return new Response2("success", "platform_g");
        } else {
            return chain.proceed(request);
        }
    }
}
