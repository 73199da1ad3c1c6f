/*
 * Int constants for media button styles: ExoMediaButton variants cover transport controls, and
 * ExoMediaButtonSmall variants cover play, pause, full screen, settings and the ai controls.
 */
package exo.ui;

public final class R$style {
  public static final int ExoMediaButton=2132017493;

  public static final int ExoMediaButtonSmall=2132017502;
  public static final int ExoMediaButtonSmall_FullEnter=2132017503;
  public static final int ExoMediaButtonSmall_FullExit=2132017504;
  public static final int ExoMediaButtonSmall_Pause=2132017505;
  public static final int ExoMediaButtonSmall_Play=2132017506;
  public static final int ExoMediaButtonSmall_Setting=2132017507;

  /**
   * ai暂停
   */
  public static final int ExoMediaButtonSmall_aiPause=2132017508;

  /**
   * ai播放
   */
  public static final int ExoMediaButtonSmall_aiPlay=2132017509;

  /**
   * Declaration order does not follow value order here: these values fall between ExoMediaButton
   * and ExoMediaButtonSmall.
   */
  public static final int ExoMediaButton_FastForward=2132017494;

  public static final int ExoMediaButton_Next=2132017495;

  public static final int ExoMediaButton_Pause=2132017496;

  public static final int ExoMediaButton_Play=2132017497;

  public static final int ExoMediaButton_Previous=2132017498;

  public static final int ExoMediaButton_Rewind=2132017499;

  public static final int ExoMediaButton_Shuffle=2132017500;

  private R$style() {}
}
