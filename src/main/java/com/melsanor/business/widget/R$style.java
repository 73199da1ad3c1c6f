/*
 * Holds style resource ids as int constants. Names such as TextHint_Title stand for dotted style
 * names like TextHint.Title, the form in which one style extends another, with Bottom and required
 * extending it further.
 */
package com.melsanor.business.widget;

public final class R$style {
  private R$style() {
  }

  public static final int HHTabLayout = 0x7f140181;
  public static final int HHTabLayoutTextAppearance = 0x7f140184;
  public static final int TextEdit = 0x7f1402f0;
  public static final int TextHint = 0x7f1402f1;
  public static final int TextHint_Title = 0x7f1402f2;
  public static final int TextHint_Title_Bottom = 0x7f1402f3;
  public static final int TextHint_Title_required = 0x7f1402f4;
  public static final int TextPrimary = 0x7f1402f6;
  public static final int TextShadow = 0x7f1402f8;
  public static final int TwoLineTabLayout = 0x7f1403e7;
  public static final int Widget_AppBarLayout_Elevation = 0x7f140602;
}
