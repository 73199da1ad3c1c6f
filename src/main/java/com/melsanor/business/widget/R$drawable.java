/*
 * Holds drawable resource ids, including the network-error images and the bottom-line shapes.
 */
package com.melsanor.business.widget;

public final class R$drawable {
  private R$drawable() {
  }

  public static final int ic_network_error = 0x7f08063f;
  public static final int ic_network_error_raw = 0x7f080640;
  public static final int shape_line_bottom = 0x7f0809d0;
  public static final int shape_line_bottom_error = 0x7f0809d1;
}
