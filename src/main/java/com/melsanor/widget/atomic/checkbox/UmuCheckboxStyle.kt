/*
 * Lists the checkbox looks; each constant's position matches its umuCheckboxStyle value, and
 * selector gives its drawable.
 */
package com.melsanor.widget.atomic.checkbox

import androidx.annotation.DrawableRes
import com.melsanor.support.ui.R

enum class UmuCheckboxStyle {
  /**
   * 默认
   */
  NORMAL {
    override fun selector(): Int = R.drawable.umu_checkbox_normal
  },

  LOGO {
    override fun selector(): Int = R.drawable.umu_checkbox_logo
  };

  @DrawableRes
  abstract fun selector(): Int
}
