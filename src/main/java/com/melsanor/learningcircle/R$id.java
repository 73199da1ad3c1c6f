/*
 * Holds eight view ids as static int constants. The private constructor keeps the class from being
 * created.
 */
package com.melsanor.learningcircle;

public final class R$id {
  public static final int cl_body=0x7f0a052c;

  public static final int create_tv=0x7f0a05fb;

  public static final int fl_body=0x7f0a087b;

  public static final int swipeRefreshLayout=0x7f0a1863;

  public static final int tabs=0x7f0a18af;

  public static final int v_add=0x7f0a2177;

  public static final int viewPager=0x7f0a2206;

  public static final int webView=0x7f0a225c;

  private R$id() {
  }
}
