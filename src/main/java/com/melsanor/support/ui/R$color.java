/*
 * Groups integer ids for named colors, mixing two kinds of fields: some are initialized where they
 * are declared and some are blank finals filled in by the static block at the end. The first kind
 * are compile-time constants that javac copies into calling classes. The second kind are read at
 * runtime, which first triggers this class's initialization. The values rise in the ASCII order of
 * the names across both kinds, so the static block and the declarations interleave one sorted
 * sequence.
 */
package com.melsanor.support.ui;

public final class R$color {
  /**
   * AIToolsBrandNormal has no initializer and receives 2131099648 in the static block. It is
   * therefore not a constant expression: another class reads it at runtime and cannot use it as a
   * switch case label.
   */
  public static final int AIToolsBrandNormal;

  public static final int AIToolsBrandPressed;

  public static final int AIToolsDisableBackground;

  public static final int AIToolsEditTextBorderColorNormal;

  /**
   * AIToolsEditTextCursorColor, by contrast, is set to 2131099652 at its declaration, so javac
   * copies the value into callers when they are compiled.
   */
  public static final int AIToolsEditTextCursorColor = 2131099652;

  public static final int AIToolsText1 = 2131099653;

  public static final int AIToolsText2 = 2131099654;

  public static final int AIToolsText3 = 2131099655;

  /**
   * AIToolsText35 (2131099656) sorts between AIToolsText3 (2131099655) and AIToolsText4
   * (2131099657), because names compare character by character and '3' precedes '4'.
   */
  public static final int AIToolsText35 = 2131099656;

  public static final int AIToolsText4;

  /**
   * Background here is 2131099658, not the 2130968576 held by R$attr.Background; the two ids are
   * not interchangeable.
   */
  public static final int Background;

  public static final int BackgroundTranslucent;

  public static final int BrandDark;

  public static final int BrandEnhanced;

  public static final int BrandLight;

  public static final int BrandNormal;

  public static final int Error;

  public static final int Grey1;

  public static final int Grey2;

  public static final int Grey3;

  public static final int SubColor;

  public static final int Success;

  public static final int Text1;

  public static final int Text2;

  public static final int Text3;

  public static final int Transparent;

  public static final int Warning;

  public static final int White;

  public static final int ZebraStriping = 2131099676;

  public static final int accent;

  public static final int accent_dark = 2131099703;

  public static final int accent_disable = 2131099704;

  public static final int accent_light;

  public static final int accent_light_homework_tag = 2131099706;

  public static final int ai_volume;

  public static final int background_card;

  public static final int background_light2;

  public static final int bg_hint;

  public static final int black;

  public static final int blue;

  public static final int blue_dark;

  public static final int bottom_blue_right = 2131099760;

  public static final int button_disable;

  public static final int color_text_accent = 2131099910;

  public static final int color_thumb_ai_switch = 2131099923;

  public static final int color_track_ai_switch = 2131099924;

  public static final int dark_yellow = 2131100071;

  public static final int green;

  public static final int green2;

  public static final int image_edge = 2131100180;

  public static final int level10;

  public static final int level20;

  public static final int level30;

  public static final int level30Top;

  public static final int line;

  public static final int line_hh = 2131100190;

  public static final int normal_yellow;

  public static final int primary;

  public static final int red;

  public static final int ripple;

  public static final int ripple_bg = 2131100887;

  public static final int selector_btn_solid = 2131100895;

  public static final int selector_btn_stroke = 2131100896;

  public static final int selector_btn_text_style_blue = 2131100897;

  public static final int selector_btn_text_style_gray = 2131100898;

  public static final int selector_switch_thumb_color = 2131100900;

  public static final int selector_switch_track_color = 2131100901;

  public static final int study_task_bg_yellow;

  public static final int text_display_50;

  public static final int text_red;

  public static final int tip_background = 2131101025;

  public static final int toolbar;

  /**
   * The transparent_ suffixes sort as strings, which here agrees with numeric order because every
   * suffix has two digits: transparent_20 is 2131101030 and transparent_85 is 2131101040.
   */
  public static final int transparent_20 = 2131101030;

  public static final int transparent_30 = 2131101031;

  public static final int transparent_35;

  public static final int transparent_40;

  public static final int transparent_50;

  public static final int transparent_55 = 2131101035;

  public static final int transparent_60;

  public static final int transparent_70;

  public static final int transparent_75 = 2131101038;

  public static final int transparent_80 = 2131101039;

  public static final int transparent_85 = 2131101040;

  /**
   * The transparent_white_ fields run from 2131101042 for 25 to 2131101049 for 95, with 60 and 90
   * assigned in the static block.
   */
  public static final int transparent_white_25 = 2131101042;

  public static final int transparent_white_40 = 2131101043;

  public static final int transparent_white_50 = 2131101044;

  public static final int transparent_white_60;

  public static final int transparent_white_70 = 2131101046;

  public static final int transparent_white_80 = 2131101047;

  public static final int transparent_white_90;

  public static final int transparent_white_95 = 2131101049;

  /**
   * The seven umu_button_ fields take the consecutive values 2131101055 to 2131101061.
   */
  public static final int umu_button_ai_tools_text_selector = 2131101055;

  public static final int umu_button_big_brand_outlined_text_selector = 2131101056;

  public static final int umu_button_brand_outlined_text_selector = 2131101057;

  public static final int umu_button_grey_outlined_text_selector = 2131101058;

  public static final int umu_button_grey_text_selector = 2131101059;

  public static final int umu_button_red_text_selector = 2131101060;

  public static final int umu_button_sub_text_selector = 2131101061;

  public static final int yellow;

  private R$color() {
  }

  static {
    // These assignments run once, when the class is first initialized, in the order written; each
    // blank final above must be assigned exactly once here or the class does not compile.
    AIToolsBrandNormal = 2131099648;
    AIToolsBrandPressed = 2131099649;
    AIToolsDisableBackground = 2131099650;
    AIToolsEditTextBorderColorNormal = 2131099651;
    AIToolsText4 = 2131099657;
    Background = 2131099658;
    BackgroundTranslucent = 2131099659;
    BrandDark = 2131099660;
    BrandEnhanced = 2131099661;
    BrandLight = 2131099662;
    BrandNormal = 2131099663;
    Error = 2131099664;
    Grey1 = 2131099665;
    Grey2 = 2131099666;
    Grey3 = 2131099667;
    SubColor = 2131099668;
    Success = 2131099669;
    Text1 = 2131099670;
    Text2 = 2131099671;
    Text3 = 2131099672;
    Transparent = 2131099673;
    Warning = 2131099674;
    White = 2131099675;
    accent = 2131099702;
    accent_light = 2131099705;
    ai_volume = 2131099717;
    background_card = 2131099722;
    background_light2 = 2131099725;
    bg_hint = 2131099728;
    black = 2131099731;
    blue = 2131099734;
    blue_dark = 2131099735;
    button_disable = 2131099771;
    green = 2131100164;
    green2 = 2131100165;
    level10 = 2131100184;
    level20 = 2131100185;
    level30 = 2131100186;
    level30Top = 2131100187;
    line = 2131100189;
    normal_yellow = 2131100854;
    primary = 2131100859;
    red = 2131100884;
    ripple = 2131100886;
    study_task_bg_yellow = 2131100984;
    text_display_50 = 2131100993;
    text_red = 2131100994;
    toolbar = 2131101026;
    transparent_35 = 2131101032;
    transparent_40 = 2131101033;
    transparent_50 = 2131101034;
    transparent_60 = 2131101036;
    transparent_70 = 2131101037;
    transparent_white_60 = 2131101045;
    transparent_white_90 = 2131101048;
    // yellow gets 2131101073, the highest value in the class, matching its place as the last name
    // in sort order.
    yellow = 2131101073;
  }
}
