/*
 * Wrapper whose inner filter GroupFilter casts to MixFilter and feeds both recorded chain
 * textures.
 */
package app.gpu.filter2;

import ux.FilterItemWrapper;

import xw.GlFilter;

public class ModelInputFilter<T extends GlFilter> extends FilterItemWrapper {
    public ModelInputFilter(GlFilter filter) {
        super(filter);
    }
}
