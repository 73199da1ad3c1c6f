/*
 * Implements ViewBinding with a single private field. getRoot hands back that CoordinatorLayout as
 * it is, with no lookup or inflation.
 */
package com.melsanor.learningcircle.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class LearningcircleFragmentMainBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
