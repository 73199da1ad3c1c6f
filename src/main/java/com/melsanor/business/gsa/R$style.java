/*
 * Holds integer resource ids for this module's two theme styles.
 */
package com.melsanor.business.gsa;

public final class R$style {
  public static final int gsa_Base_AppTheme = 2132019218;

  public static final int gsa_Base_Theme = 2132019219;

  private R$style() {}
}
