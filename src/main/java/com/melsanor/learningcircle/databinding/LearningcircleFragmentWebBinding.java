/*
 * Implements ViewBinding with a single private field. getRoot returns that FrameLayout directly,
 * without finding or inflating anything.
 */
package com.melsanor.learningcircle.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LearningcircleFragmentWebBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
