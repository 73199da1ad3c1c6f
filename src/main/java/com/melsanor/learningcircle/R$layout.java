/*
 * Holds four layout resource ids as constants; the class cannot be instantiated.
 */
package com.melsanor.learningcircle;

public final class R$layout {
  public static final int learningcircle_fragment_main=0x7f0d041c;

  public static final int learningcircle_fragment_tab=0x7f0d041d;

  public static final int learningcircle_fragment_web=0x7f0d041e;

  public static final int learningcircle_main_header=0x7f0d041f;

  private R$layout() {
  }
}
