package com.melsanor.asr;

import com.google.protobuf.Internal;

/**
 * Kind of a streaming result slice (StreamingRecognizeResponseResult.slice_type). Only the proto3
 * default 0 is known to the app; other kinds read as UNRECOGNIZED (the raw number stays in
 * getSliceTypeValue()).
 */
public enum RecognizeResultSliceType
        implements Internal.EnumLite {
    InvalidSliceType(0),
    /**
     * Any wire number without a constant here; it has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int InvalidSliceType_VALUE = 0;

    private static final Internal.EnumLiteMap<RecognizeResultSliceType> internalValueMap =
            new Internal.EnumLiteMap<RecognizeResultSliceType>() {
                @Override
                public RecognizeResultSliceType findValueByNumber(int number) {
                    return RecognizeResultSliceType.forNumber(number);
                }
            };
    private final int value;

    RecognizeResultSliceType(int value) {
        this.value = value;
    }

    /** Null for a number without a constant. */
    public static RecognizeResultSliceType forNumber(int value) {
        switch (value) {
            case 0:
                return InvalidSliceType;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<RecognizeResultSliceType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return number -> RecognizeResultSliceType.forNumber(number) != null;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
