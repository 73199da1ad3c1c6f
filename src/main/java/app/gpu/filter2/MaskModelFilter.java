/*
 * Wrapper marker type; GroupFilter.draw keeps this entry's output texture as its mask input.
 */
package app.gpu.filter2;

import ux.FilterItemWrapper;

import xw.GlFilter;

public class MaskModelFilter<T extends GlFilter> extends FilterItemWrapper {
    public MaskModelFilter(GlFilter filter) {
        super(filter);
    }
}
