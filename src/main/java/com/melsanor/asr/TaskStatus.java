/*
 * Maps task status wire numbers 0 to 4 to enum constants and back, for protobuf-lite messages such
 * as TaskInquiryResponse. forNumber returns null for any other number, and
 * TaskInquiryResponse.getTaskStatus turns that null into UNRECOGNIZED. The value map and the
 * verifier both delegate to forNumber, so a new constant needs a case there or they will reject
 * its number.
 */
package com.melsanor.asr;

import com.google.protobuf.Internal;

public enum TaskStatus
        implements Internal.EnumLite {
    /**
     * <code>InvalidTaskStatus = 0;</code>
     */
    InvalidTaskStatus(0),
    /**
     * <code>WaitingTaskStatus = 1;</code>
     */
    WaitingTaskStatus(1),
    /**
     * <code>DoingTaskStatus = 2;</code>
     */
    DoingTaskStatus(2),
    /**
     * <code>SuccessTaskStatus = 3;</code>
     */
    SuccessTaskStatus(3),
    /**
     * <code>FailedTaskStatus = 4;</code>
     */
    FailedTaskStatus(4),
    /**
     * Stands for numbers outside 0 to 4 read from the wire; its -1 is never handed out, because
     * getNumber throws for it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>InvalidTaskStatus = 0;</code>
     */
    public static final int InvalidTaskStatus_VALUE = 0;
    /**
     * <code>WaitingTaskStatus = 1;</code>
     */
    public static final int WaitingTaskStatus_VALUE = 1;
    /**
     * <code>DoingTaskStatus = 2;</code>
     */
    public static final int DoingTaskStatus_VALUE = 2;
    /**
     * <code>SuccessTaskStatus = 3;</code>
     */
    public static final int SuccessTaskStatus_VALUE = 3;
    /**
     * <code>FailedTaskStatus = 4;</code>
     */
    public static final int FailedTaskStatus_VALUE = 4;
    /**
     * Number-to-constant lookup returned by internalGetValueMap; it yields null for unknown
     * numbers, just as forNumber does.
     */
    private static final Internal.EnumLiteMap<
            TaskStatus> internalValueMap =
            new Internal.EnumLiteMap<TaskStatus>() {
                @Override
                public TaskStatus findValueByNumber(int number) {
                    return TaskStatus.forNumber(number);
                }
            };
    private final int value;

    private TaskStatus(int value) {
        this.value = value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static TaskStatus valueOf(int value) {
        return forNumber(value);
    }

    /**
     * For example, 3 gives SuccessTaskStatus, while 7 or -1 gives null, never UNRECOGNIZED.
     */
    public static TaskStatus forNumber(int value) {
        switch (value) {
            case 0:
                return InvalidTaskStatus;
            case 1:
                return WaitingTaskStatus;
            case 2:
                return DoingTaskStatus;
            case 3:
                return SuccessTaskStatus;
            case 4:
                return FailedTaskStatus;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<TaskStatus>
    internalGetValueMap() {
        return internalValueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return TaskStatusVerifier.INSTANCE;
    }

    @Override
    public final int getNumber() {
        // Because of this check, TaskInquiryResponse.setTaskStatus(UNRECOGNIZED) throws here
        // instead of storing -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    private static final class TaskStatusVerifier implements
            Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE =
                new TaskStatusVerifier();

        @Override
        public boolean isInRange(int number) {
            // True exactly for 0 through 4, the numbers that forNumber maps to a constant.
            return TaskStatus.forNumber(number) != null;
        }
    }
}
