/*
 * Marker FilterList subtype; GroupFilter.draw keeps its output texture as the model-input texture.
 */
package app.gpu.filter2;

import rx.BaseFilter;

import rx.FilterList;

import java.util.List;

public class FilterChain extends FilterList {
    public FilterChain(List<BaseFilter> glFilters) {
        super(glFilters);
    }
}
