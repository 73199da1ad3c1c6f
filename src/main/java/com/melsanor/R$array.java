/*
 * Maps five names to fixed int constants read statically; the private constructor stops any
 * instance from being made.
 */
package com.melsanor;

public final class R$array {
    public static final int Level = 2130903040;
    public static final int com_apk_removal_area = 2130903045;
    public static final int gesture_operation = 2130903048;
    public static final int loading_dot = 2130903063;
    public static final int questionnaire_order = 2130903069;

    private R$array() {
    }
}
