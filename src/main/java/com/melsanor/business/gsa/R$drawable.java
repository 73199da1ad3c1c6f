/*
 * Holds fixed integer resource ids for this module's drawables, for use wherever a drawable
 * resource id is expected.
 */
package com.melsanor.business.gsa;

public final class R$drawable {
  public static final int gsa_dialog_center_img = 2131231516;

  public static final int gsa_dialog_top_first_img = 2131231517;

  public static final int gsa_dialog_top_first_img_lecture = 2131231518;

  public static final int gsa_dialog_top_sec_img = 2131231519;

  public static final int gsa_dialog_top_sec_img_lecture = 2131231520;

  public static final int ic_homework_checkbox_off = 2131232036;

  public static final int ic_homework_checkbox_on = 2131232037;

  /**
   * The private constructor stops instances, so the class only serves as a holder of constants.
   */
  private R$drawable() {}
}
