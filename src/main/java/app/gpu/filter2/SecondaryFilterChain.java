/*
 * Marker FilterList subtype; GroupFilter.draw records its output as MixFilter's first texture.
 */
package app.gpu.filter2;

import rx.BaseFilter;

import rx.FilterList;

import java.util.List;

public class SecondaryFilterChain extends FilterList {
    public SecondaryFilterChain(List<BaseFilter> glFilters) {
        super(glFilters);
    }
}
