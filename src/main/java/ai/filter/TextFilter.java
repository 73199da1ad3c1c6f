/*
 * Checks that the request has text: null or empty text sets hasText false and returns at once, so
 * the audio check after it never runs.
 */
package ai.filter;

import android.text.TextUtils;

public class TextFilter implements AiFilter{
    @Override
    public FilterRequest.FilterResult filter(FilterChainLink chain) {
        FilterRequest request = chain.request();
        if (TextUtils.isEmpty(request.text)) {
            request.result.hasText = false;
            return request.result;
        } else {
            request.result.hasText = true;
            return chain.proceed(request);
        }
    }
}
