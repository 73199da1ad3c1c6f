/*
 * Implements ViewBinding with one private field. getRoot returns that app bar layout directly,
 * with no lookup or inflation.
 */
package com.melsanor.learningcircle.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melsanor.support.ui.UmuAppBarLayout;

public final class LearningcircleMainHeaderBinding implements ViewBinding {
  @NonNull
  private UmuAppBarLayout rootView;

  @Override
  @NonNull
  public UmuAppBarLayout getRoot() {
    return rootView;
  }
}
