/*
 * Holds one int id, assigned at class initialization, not compile-time constant.
 */
package com.melsanor.support.ui;

public final class R$animator {
  public static final int indicator_anim;

  private R$animator() {
  }

  static {
    indicator_anim = 2130837513;
  }
}
