/*
 * Holds two int identifiers for raw resources, config_ai_score and media_config.
 */
package com.melsanor.business.common;

public final class R$raw {
    public static final int config_ai_score = 2131886086;
    public static final int media_config = 2131886252;

    private R$raw() {
    }
}
