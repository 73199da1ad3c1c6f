/*
 * Checks that the request has a homework id: a null or empty id sets hasId false and returns at
 * once, so the text and audio checks never run.
 */
package ai.filter;

import android.text.TextUtils;

public class HomeworkIdFilter implements AiFilter{
    @Override
    public FilterRequest.FilterResult filter(FilterChainLink chain) {
        FilterRequest request = chain.request();
        if (TextUtils.isEmpty(request.homeworkId)) {
            request.result.hasId = false;
            return request.result;
        } else {
            request.result.hasId = true;
            return chain.proceed(request);
        }
    }
}
