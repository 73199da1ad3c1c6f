/*
 * Holds the generated integer ids of the raw resources hh_test and hh.
 */
package com.melsanor.business.dynamic.config;

public final class R$raw {

    public static final int hh_test = 2131886248;
    public static final int hh = 2131886247;

    private R$raw() {}
}
