/*
 * Defines a filter step and the link it receives, which gives the current request and lets the
 * step continue the chain.
 */
package ai.filter;

public interface AiFilter {
    /**
     * 过滤
     */
    FilterRequest.FilterResult filter(FilterChainLink chain);

    /**
     * 过滤链路
     */
    interface FilterChainLink {

        /**
         * 继续过滤
         */
        FilterRequest.FilterResult proceed(FilterRequest request);

        /**
         * 请求
         */
        FilterRequest request();
    }
}
