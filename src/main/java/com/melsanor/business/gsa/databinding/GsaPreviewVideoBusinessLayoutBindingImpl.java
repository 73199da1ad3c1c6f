/*
 * Concrete binding that finds the layout's views by id and hands them to the abstract parent. The
 * static table maps three view ids to slots 1 to 3 of a four-slot array filled by mapBindings, and
 * slot 0 supplies firstLayout. The layout has no variables or observed fields, so a rebind only
 * clears the dirty flags.
 */
package com.melsanor.business.gsa.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.business.gsa.R;
import com.melsanor.widget.composite.Filled2ButtonGroup;

public class GsaPreviewVideoBusinessLayoutBindingImpl extends GsaPreviewVideoBusinessLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers index the bindings array cast in the private constructor. Changing one
    // here means changing the matching index there: R.id.root goes to secondLayout, slot 2 to
    // recyclerView and slot 3 to buttonGroup.
    sViewsWithIds.put(R.id.root, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.button_group, 3);
  }

  public GsaPreviewVideoBusinessLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the array size, one more than the highest slot used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private GsaPreviewVideoBusinessLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (Filled2ButtonGroup) bindings[3]
      , (RecyclerView) bindings[2]
      , (LinearLayout) bindings[0]
      , (LinearLayout) bindings[1]
      );
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting bit 0 marks the binding dirty, so hasPendingBindings returns true until
        // executeBindings resets the flags to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll call then replaces this with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
