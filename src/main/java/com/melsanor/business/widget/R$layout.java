/*
 * Holds layout resource ids; widget_network_error backs both network-error views, and
 * view_global_progress_bar_layout backs ProgressDefaultLayout.
 */
package com.melsanor.business.widget;

public final class R$layout {
  private R$layout() {
  }

  public static final int crop_image_activity = 0x7f0d021f;
  public static final int selector_tag_item = 0x7f0d04e6;
  public static final int tags_selector_view = 0x7f0d04f6;
  public static final int view_global_progress_bar_layout = 0x7f0d050e;
  public static final int widget_footer_with_bottom_space = 0x7f0d0555;
  public static final int widget_network_error = 0x7f0d0562;
}
