/*
 * Walks a filter list by index: each proceed wraps the next position in a new link and hands it to
 * the current filter, so a filter continues the chain only by calling proceed.
 */
package ai.filter;

import java.util.List;

/**
 * 责任链
 */
public class FilterChain implements AiFilter.FilterChainLink {
    public List<AiFilter> filters;
    public FilterRequest request;
    public int index;

    public FilterChain(List<AiFilter> filters, FilterRequest request, int index) {
        this.filters = filters;
        this.request = request;
        this.index = index;
    }

    @Override
    public FilterRequest.FilterResult proceed(FilterRequest request) {
        if (filters.size() > index) {
            FilterChain next = new FilterChain(filters, request, index + 1);
            AiFilter filter = filters.get(index);
            return filter.filter(next);
        }
        // Past the last filter, the request's own result is returned, or a new one if that field
        // is null.
        return request.result == null ? new FilterRequest.FilterResult() : request.result;
    }

    @Override
    public FilterRequest request() {
        return this.request;
    }
}
