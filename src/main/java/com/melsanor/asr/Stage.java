package com.melsanor.asr;

import com.google.protobuf.Internal;

/**
 * Stage of an offline recognition task (TaskInquiryResponse.stage). Only the proto3 default 0 is
 * known to the app; other stages read as UNRECOGNIZED (the raw number stays in getStageValue()).
 */
public enum Stage
        implements Internal.EnumLite {
    InvalidStage(0),
    /**
     * Any wire number without a constant here; it has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int InvalidStage_VALUE = 0;

    private static final Internal.EnumLiteMap<Stage> internalValueMap =
            new Internal.EnumLiteMap<Stage>() {
                @Override
                public Stage findValueByNumber(int number) {
                    return Stage.forNumber(number);
                }
            };
    private final int value;

    Stage(int value) {
        this.value = value;
    }

    /** Null for a number without a constant. */
    public static Stage forNumber(int value) {
        switch (value) {
            case 0:
                return InvalidStage;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<Stage> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return number -> Stage.forNumber(number) != null;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
