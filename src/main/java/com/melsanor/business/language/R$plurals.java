package com.melsanor.business.language;

/**
 * Flatten Class for plurals resources
 */
public final class R$plurals {

    private R$plurals() {
    }

    /**
     * Generated resource id for a plurals entry. The constant must match the packaged resource
     * table.
     */
    public static final int module_la_holder;

    static {
        module_la_holder = 2131820620;
    }

}
