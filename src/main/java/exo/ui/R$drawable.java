/*
 * Int constants, one per drawable name, covering player controls, full-screen icons, backgrounds
 * and loading visuals; the class only holds constants, and its private constructor blocks
 * instances.
 */
package exo.ui;

public final class R$drawable {
  /**
   * A play-state pair for the ai media control, one for the playing state and one for the
   * not-playing state.
   */
  public static final int ai_media_playing=2131230966;

  public static final int ai_media_unplay=2131230967;

  public static final int anim_rotate_progress=2131230982;

  /**
   * Transport, repeat and shuffle control images, with each name paired to its own constant.
   */
  public static final int exo_controls_fastforward=2131231416;

  public static final int exo_controls_fullscreen_enter=2131231417;

  public static final int exo_controls_fullscreen_exit=2131231418;

  public static final int exo_controls_next=2131231419;

  public static final int exo_controls_pause=2131231420;

  public static final int exo_controls_play=2131231421;

  public static final int exo_controls_previous=2131231422;

  public static final int exo_controls_repeat_all=2131231423;

  public static final int exo_controls_repeat_off=2131231424;

  public static final int exo_controls_repeat_one=2131231425;

  public static final int exo_controls_rewind=2131231426;

  public static final int exo_controls_shuffle=2131231427;

  /**
   * 进入全屏
   */
  public static final int icon_player_full_enter=2131232763;

  /**
   * 退出全屏
   */
  public static final int icon_player_full_exit=2131232764;

  /**
   * 暂停
   */
  public static final int icon_player_pause=2131232765;

  /**
   * 播放
   */
  public static final int icon_player_play=2131232766;

  /**
   * 播放器设置
   */
  public static final int icon_player_setting=2131232767;

  /**
   * 播放器控制条背景
   */
  public static final int shape_control_bar_bg=2131233186;

  /**
   * Background shapes for the grey player area, the subtitles and the time bar follow;
   * surface_loading also names a layout in R$layout.
   */
  public static final int shape_grey_player_bg_eeeeee=2131233198;

  public static final int shape_subtitle_background=2131233280;

  public static final int surface_loading=2131233347;

  public static final int time_bar_bg=2131233361;

  private R$drawable() {}
}
