/*
 * Holds the generated integer id of the raw resource local_config.
 */
package com.melsanor.business.config;

public final class R$raw {

    public static final int local_config = 2131886251;

    private R$raw() {}
}
