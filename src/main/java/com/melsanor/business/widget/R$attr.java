/*
 * Holds the resource ids of the element_type and single_gravity attributes.
 */
package com.melsanor.business.widget;

public final class R$attr {
  private R$attr() {
  }

  public static final int element_type = 0x7f040271;
  public static final int single_gravity = 0x7f040676;
}
