package com.melsanor.asr;

import com.google.protobuf.Internal;

/**
 * Speech vendor of a streaming config (umu.speech.VendorIDType). Only the proto3 default 0 is
 * known to the app; others read as UNRECOGNIZED (the raw number stays in getVendorIdValue()).
 */
public enum VendorIDType
        implements Internal.EnumLite {
    InvalidVendorIDType(0),
    /**
     * Any wire number without a constant here; it has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int InvalidVendorIDType_VALUE = 0;

    private static final Internal.EnumLiteMap<VendorIDType> internalValueMap =
            new Internal.EnumLiteMap<VendorIDType>() {
                @Override
                public VendorIDType findValueByNumber(int number) {
                    return VendorIDType.forNumber(number);
                }
            };
    private final int value;

    VendorIDType(int value) {
        this.value = value;
    }

    /** Null for a number without a constant. */
    public static VendorIDType forNumber(int value) {
        switch (value) {
            case 0:
                return InvalidVendorIDType;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<VendorIDType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return number -> VendorIDType.forNumber(number) != null;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
