/*
 * Maps layout ids, layout tags and binding-resource ids to data binding objects for this module,
 * and returns five other mappers as its dependencies. Its lookup tables are empty or nearly so:
 * the tag-required table and the tag-to-layout table hold no entries, and the id-to-name table
 * holds only key 0. As a result, both getDataBinder overloads return null on every path,
 * getLayoutId returns 0 for any tag, and convertBrIdToString names only id 0.
 */
package com.melsanor.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Resource id of a tag that a layout's root view must carry, keyed by layout id. It is created
   * empty and nothing adds to it, so get returns its default 0 for every layout id.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below: the library's base-adapter mapper first,
    // then four module mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.melsanor.account.DataBinderMapperImpl());
    result.add(new com.melsanor.business.gsa.DataBinderMapperImpl());
    result.add(new com.melsanor.exo_business_module.DataBinderMapperImpl());
    result.add(new com.melsanor.learningcircle.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int tagRequiredResId;
    tagRequiredResId = tagRequiredIds.get(layoutId);
    // A value above 0 would require a tagged view and throw if the tag is missing. With the empty
    // table this branch is skipped and null is returned.
    if(tagRequiredResId > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Guards the view[0] access below, so a null or empty array yields null before any lookup.
    if(view == null || view.length == 0) {
      return null;
    }
    int tagRequiredResId;
    tagRequiredResId = tagRequiredIds.get(layoutId);
    if(tagRequiredResId > 0) {
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 without touching the map.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // Unboxes only when an entry exists; an unknown tag, which is any tag against the empty map,
    // gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids with no entry, so every id except 0 gives null.
    return BrIdMap.brIds.get(localId);
  }

  private static class BrIdMap {
    /**
     * Holds a single entry: id 0 named "_all".
     */
    static final SparseArray<String> brIds = new SparseArray<String>(1);
    static {
      brIds.put(0, "_all");
    }
  }

  private static class LayoutIdMap {
    /**
     * Empty tag-to-layout-id map; nothing is put into it, so getLayoutId can only return 0.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
