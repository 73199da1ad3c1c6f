package com.melsanor.hybrid;

/**
 * Holds a fixed integer raw-resource identifier referenced by field name; the private constructor
 * blocks instantiation.
 */
public final class R$raw {
    public static final int js_method = 2131886250;

    private R$raw() {
    }
}
