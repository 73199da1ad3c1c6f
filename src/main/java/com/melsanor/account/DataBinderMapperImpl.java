/*
 * Data-binding mapper for a module with no binding layouts. Every getDataBinder call returns null
 * and getLayoutId returns 0, so other mappers must serve real layouts; collectDependencies
 * supplies the base-adapters mapper.
 */
package com.melsanor.account;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding mapper for the account module, which declares no binding layouts: every layout lookup
 * misses, and base adapters come from its one dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 is known, as "_all"; the SparseArray returns null for any other id.
        return InnerBrLookup.sKeys.get(id);
    }

    /**
     * A nested holder class, so the table is built only when the class first loads, on the first
     * conversion.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }
}
