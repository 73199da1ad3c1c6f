/*
 * Integer view identifiers for the permission icon, the description message and the explanation
 * text, so code can find these views by constant.
 */
package com.melsanor.flutter.umu_permission;

public final class R$id {
    public static final int iv_permission = 2131364952;
    public static final int tv_permission_description_message = 2131369144;
    public static final int tv_permission_explanation = 2131369145;

    private R$id() {
    }
}
