package exo.ui;

public final class R$string {
  /**
   * These string IDs are referenced by FontSize for the subtitle size titles.
   */
  public static final int ai_subtitle_font_big=2131952180;

  public static final int ai_subtitle_font_extra_big=2131952181;

  public static final int ai_subtitle_font_extra_small=2131952182;

  public static final int ai_subtitle_font_normal=2131952183;

  /**
   * IDs need not be consecutive; small is not adjacent to normal here.
   */
  public static final int ai_subtitle_font_small=2131952186;

  /**
   * Content description of the control to enter full screen mode.
   */
  public static final int exo_controls_full_enter_description=2131953159;

  /**
   * Content description of the control to exit full screen mode.
   */
  public static final int exo_controls_full_exit_description=2131953160;

  /**
   * Player loading
   */
  public static final int exo_surface_loading=2131953193;

  private R$string() {}
}
