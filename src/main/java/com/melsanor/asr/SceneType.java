/*
 * Lists the recognition scenes as protobuf lite enum constants and maps wire numbers to them in
 * both directions. forNumber turns 0 to 6 into a constant and any other number into null. The
 * value map and the verifier both go through forNumber, so a number counts as known exactly when
 * it has a case there. getNumber returns the stored number for every constant except UNRECOGNIZED,
 * which throws.
 */
package com.melsanor.asr;

import com.google.protobuf.Internal;

/**
 * Scene of a recognition request (umu.asr.SceneType); the numbers are the scene ids of
 * {@link com.melsanor.asr.config.AsrSceneType}.
 */
public enum SceneType
        implements Internal.EnumLite {
    InvalidSceneType(0),
    TestSceneType(1),
    HomeworkSceneType(2),
    UTransSceneType(3),
    UShowSceneType(4),
    ChatbotSceneType(5),
    HomeworkMultiSceneType(6),
    /**
     * Any wire number without a constant here; it has no number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int InvalidSceneType_VALUE = 0;
    public static final int TestSceneType_VALUE = 1;
    public static final int HomeworkSceneType_VALUE = 2;
    public static final int UTransSceneType_VALUE = 3;
    public static final int UShowSceneType_VALUE = 4;
    public static final int ChatbotSceneType_VALUE = 5;
    public static final int HomeworkMultiSceneType_VALUE = 6;

    /**
     * Shared lookup returned by internalGetValueMap; it adds nothing beyond forNumber.
     */
    private static final Internal.EnumLiteMap<SceneType> internalValueMap =
            new Internal.EnumLiteMap<SceneType>() {
                @Override
                public SceneType findValueByNumber(int number) {
                    return SceneType.forNumber(number);
                }
            };
    private final int value;

    SceneType(int value) {
        this.value = value;
    }

    /** Null for a number without a constant. */
    public static SceneType forNumber(int value) {
        // Example: 4 gives UShowSceneType, while 7 or -1 gives null, so -1 never maps to
        // UNRECOGNIZED. A new scene needs a constant, a _VALUE field and a case here.
        switch (value) {
            case 0:
                return InvalidSceneType;
            case 1:
                return TestSceneType;
            case 2:
                return HomeworkSceneType;
            case 3:
                return UTransSceneType;
            case 4:
                return UShowSceneType;
            case 5:
                return ChatbotSceneType;
            case 6:
                return HomeworkMultiSceneType;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<SceneType> internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        // Example: this verifier accepts 6 and rejects 7.
        return number -> SceneType.forNumber(number) != null;
    }

    @Override
    public final int getNumber() {
        // The -1 stored for UNRECOGNIZED is never returned; asking for it throws instead.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
