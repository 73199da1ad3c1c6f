/*
 * Holds each styleable's attribute array and the index of each attribute within it;
 * ElementIconView_element_type is the index 0 that ElementIconView.init reads.
 */
package com.melsanor.business.widget;

public final class R$styleable {
  private R$styleable() {
  }

  public static final int[] ElementIconView = {
    0x7f040271
  };
  public static final int ElementIconView_element_type = 0;
  public static final int[] SingleTagFlowLayout = {
    0x7f040676
  };
  public static final int SingleTagFlowLayout_single_gravity = 0;
}
