/*
 * Holds one layout resource id as a constant; the private constructor blocks instances.
 */
package com.melsanor.support.media;

public final class R$layout {

    public static final int activity_camera_system_main = 2131558456;

    private R$layout() {
        // 禁止实例化
    }
}
