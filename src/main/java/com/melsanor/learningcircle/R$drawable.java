/*
 * Holds two drawable resource ids as constants; the class cannot be instantiated.
 */
package com.melsanor.learningcircle;

public final class R$drawable {
  public static final int learningcircle_add=0x7f0808b7;

  public static final int learningcircle_bg_add=0x7f0808b8;

  private R$drawable() {
  }
}
