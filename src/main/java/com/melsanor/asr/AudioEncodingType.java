/*
 * Enumerates audio encodings as a protobuf lite enum, numbering PCM 0, WAV 1, MP3 2 and ACC 3,
 * with UNRECOGNIZED for numbers this code does not know. forNumber maps numbers to constants and
 * backs valueOf, the runtime value map and the range verifier. getNumber maps back and throws for
 * UNRECOGNIZED, so a new encoding needs both a case in forNumber and a _VALUE field.
 */
package com.melsanor.asr;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code AudioEncodingType}
 */
public enum AudioEncodingType
    implements Internal.EnumLite {
  /**
   * <code>PCM = 0;</code>
   */
  PCM(0),
  /**
   * <code>WAV = 1;</code>
   */
  WAV(1),
  /**
   * <code>MP3 = 2;</code>
   */
  MP3(2),
  /**
   * <code>ACC = 3;</code>
   */
  ACC(3),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>PCM = 0;</code>
   */
  public static final int PCM_VALUE = 0;
  /**
   * <code>WAV = 1;</code>
   */
  public static final int WAV_VALUE = 1;
  /**
   * <code>MP3 = 2;</code>
   */
  public static final int MP3_VALUE = 2;
  /**
   * <code>ACC = 3;</code>
   */
  public static final int ACC_VALUE = 3;


  public final int getNumber() {
    // UNRECOGNIZED holds -1 but has no wire number, so this throws instead of returning it.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static AudioEncodingType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Numbers outside 0..3, for example 4, give null rather than UNRECOGNIZED, so callers must check
   * for null.
   */
  public static AudioEncodingType forNumber(int value) {
    switch (value) {
      case 0: return PCM;
      case 1: return WAV;
      case 2: return MP3;
      case 3: return ACC;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<AudioEncodingType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      AudioEncodingType> internalValueMap =
        new Internal.EnumLiteMap<AudioEncodingType>() {
          // Lets the protobuf runtime look up constants by number through forNumber, with the same
          // null for unknown numbers.
          public AudioEncodingType findValueByNumber(int number) {
            return AudioEncodingType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier 
      internalGetVerifier() {
    return AudioEncodingTypeVerifier.INSTANCE;
  }

  private static final class AudioEncodingTypeVerifier implements 
       Internal.EnumVerifier { 
          static final Internal.EnumVerifier           INSTANCE = new AudioEncodingTypeVerifier();
          @Override
          public boolean isInRange(int number) {
            // In range only for 0 through 3.
            return AudioEncodingType.forNumber(number) != null;
          }
        };

  private final int value;

  private AudioEncodingType(int value) {
    this.value = value;
  }
}
