/*
 * Two int identifiers assigned in the static block, with a private constructor that blocks
 * instances.
 */
package com.melsanor.homepage;

public final class R$array {
    public static final int hot_course_type;

    public static final int hot_session_type;

    static {
        hot_course_type = 2130903060;
        hot_session_type = 2130903061;
    }

    private R$array() {
    }
}
