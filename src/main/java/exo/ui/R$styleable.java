/*
 * MyPlayerType holds the same value as R$attr.player_ui_type, which is read at index 0.
 */
package exo.ui;

public final class R$styleable {
  public static final int[] MyPlayerType={
    2130969915
  };

  public static final int MyPlayerType_player_ui_type=0;

  private R$styleable() {}
}
