/*
 * Holds the view ids declared by this module's layouts, as int constants referenced through R.id.
 * The network-error views look up bt_try_again and tv_network_error_hint here; the other constants
 * name further views and layout values.
 */
package com.melsanor.business.widget;

public final class R$id {
  private R$id() {
  }

  public static final int article = 0x7f0a0154;
  /**
   * The retry button in widget_network_error; NetworkErrorView and NetWorkErrorLayout both set its
   * text and its click listener.
   */
  public static final int bt_try_again = 0x7f0a021e;
  public static final int center = 0x7f0a045f;
  public static final int cropImageView = 0x7f0a05fd;
  public static final int document = 0x7f0a068c;
  public static final int draft = 0x7f0a0694;
  public static final int enroll = 0x7f0a0778;
  public static final int exam = 0x7f0a07dc;
  public static final int flexbox_layout = 0x7f0a08ae;
  public static final int game = 0x7f0a08ee;
  public static final int homework = 0x7f0a0998;
  public static final int imgtxt = 0x7f0a0aeb;
  public static final int in = 0x7f0a0af4;
  public static final int iv_cancel = 0x7f0a0bd1;
  public static final int iv_network_error = 0x7f0a0c48;
  public static final int left = 0x7f0a0d3e;
  public static final int left_rotate_title = 0x7f0a0d4b;
  public static final int live = 0x7f0a0d97;
  public static final int ll_rotate_left = 0x7f0a0ee8;
  public static final int ll_rotate_right = 0x7f0a0ee9;
  public static final int meeting = 0x7f0a0fa8;
  public static final int mode_e = 0x7f0a1017;
  public static final int mode_p = 0x7f0a1018;
  public static final int mode_r = 0x7f0a1019;
  public static final int photo = 0x7f0a13cf;
  public static final int pri = 0x7f0a145e;
  public static final int question = 0x7f0a14a3;
  public static final int questionnaire = 0x7f0a14a8;
  public static final int raffle = 0x7f0a14c9;
  public static final int right = 0x7f0a1547;
  public static final int right_rotate_title = 0x7f0a155b;
  public static final int rl_error = 0x7f0a1597;
  public static final int root = 0x7f0a1610;
  public static final int talk = 0x7f0a18c4;
  public static final int tiny = 0x7f0a1935;
  public static final int tv_cancel = 0x7f0a1ac9;
  /**
   * The hint text in widget_network_error; both error views set it to the network_error string,
   * and NetworkErrorView.setText replaces it.
   */
  public static final int tv_network_error_hint = 0x7f0a1c7f;
  public static final int tv_rotate_left_image = 0x7f0a1d1d;
  public static final int tv_rotate_right_image = 0x7f0a1d1e;
  public static final int tv_save = 0x7f0a1d25;
  public static final int tv_tag = 0x7f0a1da8;
  public static final int video = 0x7f0a21da;
}
