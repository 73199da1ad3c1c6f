/*
 * Records whether the request has an audio setting: a null one sets hasAudio false and ends the
 * chain, otherwise the next filter runs.
 */
package ai.filter;

public class AudioSettingsFilter implements AiFilter{
    @Override
    public FilterRequest.FilterResult filter(FilterChainLink chain) {
        FilterRequest request = chain.request();
        if (request.audioSetting == null) {
            request.result.hasAudio = false;
            return request.result;
        } else {
            request.result.hasAudio = true;
            return chain.proceed(request);
        }
    }
}
