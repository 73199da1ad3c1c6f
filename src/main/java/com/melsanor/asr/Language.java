package com.melsanor.asr;

/**
 * Protobuf enum {@code Language}
 */
public enum Language
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <pre>
   * 0 - 无效语种
   * </pre>
   *
   * <code>InvalidLanguage = 0;</code>
   */
  InvalidLanguage(0),
  /**
   * <pre>
   * 10 zh语系
   * </pre>
   *
   * <code>ZH = 10;</code>
   */
  ZH(10),
  /**
   * <code>ZHTW = 11;</code>
   */
  ZHTW(11),
  /**
   * <pre>
   * 20 en语系
   * </pre>
   *
   * <code>ENUS = 20;</code>
   */
  ENUS(20),
  /**
   * <code>ENGB = 21;</code>
   */
  ENGB(21),
  /**
   * <pre>
   * 30 ja语系
   * </pre>
   *
   * <code>JAJP = 30;</code>
   */
  JAJP(30),
  /**
   * <pre>
   * 40 de语系
   * </pre>
   *
   * <code>DEDE = 40;</code>
   */
  DEDE(40),
  /**
   * <code>EUES = 50;</code>
   */
  EUES(50),
  /**
   * <pre>
   * 60 法文
   * </pre>
   *
   * <code>FRFR = 60;</code>
   */
  FRFR(60),
  /**
   * <pre>
   * 70 印尼语
   * </pre>
   *
   * <code>IDID = 70;</code>
   */
  IDID(70),
  /**
   * <pre>
   * 80 意大利语
   * </pre>
   *
   * <code>ITIT = 80;</code>
   */
  ITIT(80),
  /**
   * <pre>
   * 90 韩语
   * </pre>
   *
   * <code>KOKR = 90;</code>
   */
  KOKR(90),
  /**
   * <pre>
   * 100 葡萄牙语
   * </pre>
   *
   * <code>PTBR = 100;</code>
   */
  PTBR(100),
  /**
   * <pre>
   * 110 俄语
   * </pre>
   *
   * <code>RURU = 110;</code>
   */
  RURU(110),
  /**
   * <code>THTH = 120;</code>
   */
  THTH(120),
  /**
   * <pre>
   * 130 越南语
   * </pre>
   *
   * <code>VIVN = 130;</code>
   */
  VIVN(130),
  /**
   * <code>NLNL = 140;</code>
   */
  NLNL(140),
  /**
   * <pre>
   * 150 瑞典
   * </pre>
   *
   * <code>SVSE = 150;</code>
   */
  SVSE(150),
  /**
   * Stands for a number with no constant here. It has no real number: getNumber throws for it and
   * forNumber never returns it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   * 0 - 无效语种
   * </pre>
   *
   * <code>InvalidLanguage = 0;</code>
   */
  public static final int InvalidLanguage_VALUE = 0;
  /**
   * <pre>
   * 10 zh语系
   * </pre>
   *
   * <code>ZH = 10;</code>
   */
  public static final int ZH_VALUE = 10;
  /**
   * <code>ZHTW = 11;</code>
   */
  public static final int ZHTW_VALUE = 11;
  /**
   * <pre>
   * 20 en语系
   * </pre>
   *
   * <code>ENUS = 20;</code>
   */
  public static final int ENUS_VALUE = 20;
  /**
   * <code>ENGB = 21;</code>
   */
  public static final int ENGB_VALUE = 21;
  /**
   * <pre>
   * 30 ja语系
   * </pre>
   *
   * <code>JAJP = 30;</code>
   */
  public static final int JAJP_VALUE = 30;
  /**
   * <pre>
   * 40 de语系
   * </pre>
   *
   * <code>DEDE = 40;</code>
   */
  public static final int DEDE_VALUE = 40;
  /**
   * <code>EUES = 50;</code>
   */
  public static final int EUES_VALUE = 50;
  /**
   * <pre>
   * 60 法文
   * </pre>
   *
   * <code>FRFR = 60;</code>
   */
  public static final int FRFR_VALUE = 60;
  /**
   * <pre>
   * 70 印尼语
   * </pre>
   *
   * <code>IDID = 70;</code>
   */
  public static final int IDID_VALUE = 70;
  /**
   * <pre>
   * 80 意大利语
   * </pre>
   *
   * <code>ITIT = 80;</code>
   */
  public static final int ITIT_VALUE = 80;
  /**
   * <pre>
   * 90 韩语
   * </pre>
   *
   * <code>KOKR = 90;</code>
   */
  public static final int KOKR_VALUE = 90;
  /**
   * <pre>
   * 100 葡萄牙语
   * </pre>
   *
   * <code>PTBR = 100;</code>
   */
  public static final int PTBR_VALUE = 100;
  /**
   * <pre>
   * 110 俄语
   * </pre>
   *
   * <code>RURU = 110;</code>
   */
  public static final int RURU_VALUE = 110;
  /**
   * <code>THTH = 120;</code>
   */
  public static final int THTH_VALUE = 120;
  /**
   * <pre>
   * 130 越南语
   * </pre>
   *
   * <code>VIVN = 130;</code>
   */
  public static final int VIVN_VALUE = 130;
  /**
   * <code>NLNL = 140;</code>
   */
  public static final int NLNL_VALUE = 140;
  /**
   * <pre>
   * 150 瑞典
   * </pre>
   *
   * <code>SVSE = 150;</code>
   */
  public static final int SVSE_VALUE = 150;


  @java.lang.Override
  public final int getNumber() {
    // Keeps -1 from ever being passed on as though it were a valid language number.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The number of the enum to look for.
   * @return The enum associated with the given number.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static Language valueOf(int value) {
    // Same null-on-unknown behaviour as forNumber.
    return forNumber(value);
  }

  /**
   * Numbers go up in steps of ten per language, with a regional variant at +1 (ZH 10, ZHTW 11;
   * ENUS 20, ENGB 21). A new constant needs a case here and a matching _VALUE field, or forNumber
   * will not know it.
   */
  public static Language forNumber(int value) {
    switch (value) {
      case 0: return InvalidLanguage;
      case 10: return ZH;
      case 11: return ZHTW;
      case 20: return ENUS;
      case 21: return ENGB;
      case 30: return JAJP;
      case 40: return DEDE;
      case 50: return EUES;
      case 60: return FRFR;
      case 70: return IDID;
      case 80: return ITIT;
      case 90: return KOKR;
      case 100: return PTBR;
      case 110: return RURU;
      case 120: return THTH;
      case 130: return VIVN;
      case 140: return NLNL;
      case 150: return SVSE;
      // Unknown numbers give null, not UNRECOGNIZED, so callers must check for null. Gaps count as
      // unknown: forNumber(12) and forNumber(155) both return null.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<Language>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      Language> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<Language>() {
          @java.lang.Override
          public Language findValueByNumber(int number) {
            // Delegates to forNumber so the map and the switch can never disagree.
            return Language.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier
      internalGetVerifier() {
    return LanguageVerifier.INSTANCE;
  }

  private static final class LanguageVerifier implements
       com.google.protobuf.Internal.EnumVerifier {
          static final com.google.protobuf.Internal.EnumVerifier
              INSTANCE = new LanguageVerifier();
          @java.lang.Override
          public boolean isInRange(int number) {
            // A number is in range only when forNumber knows it. So -1 and the gaps between
            // constants are out of range.
            return Language.forNumber(number) != null;
          }
        };

  /**
   * The number sent on the wire. UNRECOGNIZED holds -1 here, but getNumber never exposes it.
   */
  private final int value;

  private Language(int value) {
    this.value = value;
  }
}
