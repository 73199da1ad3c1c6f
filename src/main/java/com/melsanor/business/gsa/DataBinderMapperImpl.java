/*
 * Maps this module's layout resource ids and layout tags to generated data-binding classes, and
 * only the preview-video business layout is registered. getDataBinder looks the layout id up in
 * layoutBindingTypes, requires the view to carry a tag, and builds
 * GsaPreviewVideoBusinessLayoutBindingImpl only when that tag matches. Ids that are not registered
 * give null. collectDependencies returns the mappers of two other libraries, which the
 * data-binding runtime also consults. getLayoutId and convertBrIdToString read from two nested
 * holder classes, which Java initializes on first access.
 */
package com.melsanor.business.gsa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melsanor.business.gsa.databinding.GsaPreviewVideoBusinessLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Must stay above 0, because SparseIntArray.get returns 0 for a missing key and getDataBinder
   * treats 0 as "not this module's layout".
   */
  private static final int LAYOUT_GSAPREVIEWVIDEOBUSINESSLAYOUT = 1;

  private static final SparseIntArray layoutBindingTypes;

  static {
    layoutBindingTypes = new SparseIntArray(1);
    layoutBindingTypes.put(R.layout.gsa_preview_video_business_layout, LAYOUT_GSAPREVIEWVIDEOBUSINESSLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.melsanor.exo_business_module.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unregistered layout id gives 0 here, which skips the branch and returns null.
    int localizedLayoutId = layoutBindingTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GSAPREVIEWVIDEOBUSINESSLAYOUT: {
          // The tag must equal exactly the key registered in InnerLayoutIdLookup, and any other
          // non-null tag throws.
          if ("layout/gsa_preview_video_business_layout_0".equals(tag)) {
            return new GsaPreviewVideoBusinessLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gsa_preview_video_business_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutBindingTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and after that check this method returns null for
      // every layout id.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag maps to 0, the same "not found" value used for layout ids.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/gsa_preview_video_business_layout_0", R.layout.gsa_preview_video_business_layout);
    }
  }
}
