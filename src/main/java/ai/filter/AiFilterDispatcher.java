/*
 * Runs a fresh chain for each request: the stored filters first, then the homework id, text and
 * audio checks in that order, returning whichever result object ends the chain.
 */
package ai.filter;

import java.util.ArrayList;

/**
    展开判断链
 */
public class AiFilterDispatcher {
    private ArrayList<AiFilter> filters;

    public AiFilterDispatcher() {
        filters = new ArrayList<>();
    }

    /**
     * 责任链
     */
    public FilterRequest.FilterResult dispatch(FilterRequest request) {
        ArrayList<AiFilter> arrayList = new ArrayList<>(filters);
        arrayList.add(new HomeworkIdFilter());
        arrayList.add(new TextFilter());
        arrayList.add(new AudioSettingsFilter());
        FilterChain chain = new FilterChain(arrayList, request, 0);
        return chain.proceed(request);
    }
}
