/*
 * Enumerates recognition vendor ids as a protobuf lite enum, pairing each constant with a wire
 * number from 0 to 6, plus UNRECOGNIZED for numbers this code does not know. forNumber is the only
 * number-to-constant lookup: valueOf, the value map given to the protobuf runtime and the range
 * verifier all go through it, so a new constant needs a new case there as well as its _VALUE
 * field. getNumber is the reverse path and rejects UNRECOGNIZED. A received number outside 0..6 is
 * reported as null by the lookups here, never as UNRECOGNIZED.
 */
package com.melsanor.asr;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code ASRVendorIDType}
 */
public enum ASRVendorIDType
    implements Internal.EnumLite {
  /**
   * <code>InvalidASRVendorIDType = 0;</code>
   */
  InvalidASRVendorIDType(0),
  /**
   * <code>UmuASRVendorIDType = 1;</code>
   */
  UmuASRVendorIDType(1),
  /**
   * <code>GoogleASRVendorIDType = 2;</code>
   */
  GoogleASRVendorIDType(2),
  /**
   * <code>IflyASRVendorIDType = 3;</code>
   */
  IflyASRVendorIDType(3),
  /**
   * <code>YituASRVendorIDType = 4;</code>
   */
  YituASRVendorIDType(4),
  /**
   * <code>TencentASRVendorIDType = 5;</code>
   */
  TencentASRVendorIDType(5),
  /**
   * <code>MicrosoftASRVendorIDType = 6;</code>
   */
  MicrosoftASRVendorIDType(6),
  /**
   * Carries -1 in its field, but that number is never handed out, because getNumber throws for
   * this constant.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>InvalidASRVendorIDType = 0;</code>
   */
  public static final int InvalidASRVendorIDType_VALUE = 0;
  /**
   * <code>UmuASRVendorIDType = 1;</code>
   */
  public static final int UmuASRVendorIDType_VALUE = 1;
  /**
   * <code>GoogleASRVendorIDType = 2;</code>
   */
  public static final int GoogleASRVendorIDType_VALUE = 2;
  /**
   * <code>IflyASRVendorIDType = 3;</code>
   */
  public static final int IflyASRVendorIDType_VALUE = 3;
  /**
   * <code>YituASRVendorIDType = 4;</code>
   */
  public static final int YituASRVendorIDType_VALUE = 4;
  /**
   * <code>TencentASRVendorIDType = 5;</code>
   */
  public static final int TencentASRVendorIDType_VALUE = 5;
  /**
   * <code>MicrosoftASRVendorIDType = 6;</code>
   */
  public static final int MicrosoftASRVendorIDType_VALUE = 6;


  public final int getNumber() {
    // UNRECOGNIZED has no real wire number, so asking for one is an error rather than a silent -1.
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
  public static ASRVendorIDType valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Numbers 0 through 6 return their constant; any other number, for example 7 or -1, returns
   * null. Callers must handle that null.
   */
  public static ASRVendorIDType forNumber(int value) {
    switch (value) {
      case 0: return InvalidASRVendorIDType;
      case 1: return UmuASRVendorIDType;
      case 2: return GoogleASRVendorIDType;
      case 3: return IflyASRVendorIDType;
      case 4: return YituASRVendorIDType;
      case 5: return TencentASRVendorIDType;
      case 6: return MicrosoftASRVendorIDType;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<ASRVendorIDType>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Lets the protobuf runtime resolve numbers without knowing this type. findValueByNumber
   * delegates to forNumber, so unknown numbers come back as null.
   */
  private static final Internal.EnumLiteMap<
      ASRVendorIDType> internalValueMap =
        new Internal.EnumLiteMap<ASRVendorIDType>() {
          public ASRVendorIDType findValueByNumber(int number) {
            return ASRVendorIDType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier 
      internalGetVerifier() {
    return ASRVendorIDTypeVerifier.INSTANCE;
  }

  private static final class ASRVendorIDTypeVerifier implements 
       Internal.EnumVerifier { 
          static final Internal.EnumVerifier           INSTANCE = new ASRVendorIDTypeVerifier();
          @Override
          public boolean isInRange(int number) {
            // True exactly for 0 through 6, since forNumber returns null otherwise; for example, 3
            // is in range and 9 is not.
            return ASRVendorIDType.forNumber(number) != null;
          }
        };

  /**
   * Wire number set once by the constructor; -1 only for UNRECOGNIZED.
   */
  private final int value;

  private ASRVendorIDType(int value) {
    this.value = value;
  }
}
