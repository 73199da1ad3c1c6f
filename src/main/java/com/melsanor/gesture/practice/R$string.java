/*
 * Integer string resource identifiers for four gesture practice tip messages, resolved to text
 * through the app's resources so each locale can supply its own wording.
 */
package com.melsanor.gesture.practice;

public final class R$string {
    public static final int ai_gesture_practice_tip_almost = 2131952054;
    public static final int ai_gesture_practice_tip_come_on = 2131952055;
    public static final int ai_gesture_practice_tip_complete = 2131952056;
    public static final int ai_gesture_practice_tip_retry = 2131952057;

    private R$string() {
    }
}
