/*
 * Declares the views that a data binding exposes for one layout: a two-button group, a
 * RecyclerView and two LinearLayouts. The fields are final and set once by the protected
 * constructor. A generated subclass calls that constructor with views it has already found, and
 * the superclass receives the binding component, the root view and the count of observed fields.
 */
package com.melsanor.business.gsa.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.widget.composite.Filled2ButtonGroup;

public abstract class GsaPreviewVideoBusinessLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Filled2ButtonGroup buttonGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  protected GsaPreviewVideoBusinessLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Filled2ButtonGroup buttonGroup, RecyclerView recyclerView,
      LinearLayout firstLayout, LinearLayout secondLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonGroup = buttonGroup;
    this.recyclerView = recyclerView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }
}
