/*
 * Holds a single int constant for player_ui_type and cannot be instantiated.
 */
package exo.ui;

public final class R$attr {
  public static final int player_ui_type=2130969915;

  private R$attr() {}
}
