package com.melsanor.mitaren.common.model;

/**
 * 关注内容的类型，value 与接口中的 obj_type 一致
 */
public enum FollowingContentType {
    COURSE(1),
    LEARNING_PROGRAM(2),
    ASSIGNMENTS(3);

    public final int value;

    FollowingContentType(int value) {
        this.value = value;
    }

    /**
     * @throws IllegalArgumentException 没有该类型时
     */
    public static FollowingContentType valueOf(int value) {
        for (FollowingContentType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown following content type " + value);
    }
}
