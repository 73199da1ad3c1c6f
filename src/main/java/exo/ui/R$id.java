/*
 * Int constants keyed by view names for the player and subtitle area: avatar and background
 * images, full-screen toggles, speed controls, the settings button, the progress bar and the
 * subtitle text rows.
 */
package exo.ui;

public final class R$id {
  public static final int avatar=2131362179;

  public static final int bgImageView=2131362228;

  public static final int exo_full_enter_screen=2131363837;

  public static final int exo_full_exit_screen=2131363838;

  public static final int exo_subtitles_text=2131363866;

  public static final int exo_surface_loading_tv=2131363867;

  public static final int normal = 2131366056;
  public static final int play_speed_full=2131366888;

  /**
   * play_speed_small and play_speed_full mirror the _small and _full naming of the control layouts
   * in R$layout.
   */
  public static final int play_speed_small=2131366890;

  public static final int player_setting=2131366895;

  public static final int progressBar=2131367027;

  public static final int subtitle_container=2131367998;

  /**
   * 底二
   */
  public static final int tv_bottom_bottom=2131368634;

  /**
   * 底一
   */
  public static final int tv_bottom_top=2131368642;

  public static final int tv_subtitle_forerunner=2131369364;

  /**
   * 上二
   */
  public static final int tv_top_bottom=2131369439;

  /**
   * 上一
   */
  public static final int tv_top_top=2131369444;

  private R$id() {}
}
