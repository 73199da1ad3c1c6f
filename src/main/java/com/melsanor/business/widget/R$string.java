/*
 * Holds string resource ids; network_error is the hint text that both network-error views show.
 */
package com.melsanor.business.widget;

public final class R$string {
  private R$string() {
  }

  public static final int Done = 0x7f13001f;
  public static final int done_save = 0x7f13051a;
  public static final int left_rotate = 0x7f1308b5;
  public static final int network_error = 0x7f130ae4;
  public static final int right_rotate = 0x7f130c94;
}
