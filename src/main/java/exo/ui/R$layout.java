/*
 * Int constants for the player control layouts in full and small variants, the player views, the
 * custom subtitle layout and the surface loading screen; the class cannot be instantiated.
 */
package exo.ui;

public final class R$layout {
  public static final int custom_exo_playback_control_view_full=2131558951;

  public static final int custom_exo_playback_control_view_small=2131558952;

  public static final int custom_exo_player_control_view_full=2131558953;

  public static final int custom_exo_player_control_view_small=2131558954;

  public static final int custom_exo_player_view=2131558955;

  public static final int custom_exo_simple_player_view=2131558956;

  public static final int layout_custom_subtitle=2131559405;

  public static final int surface_loading=2131559668;

  private R$layout() {}
}
