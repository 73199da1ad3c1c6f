/*
 * Holds integer ids for XML resources as constants; the private constructor blocks instances.
 */
package com.melsanor;

public final class R$xml {
    public static final int download_provider_paths = 2132148224;
    public static final int file_paths = 2132148225;
    public static final int umu_network_security_config = 2132148230;

    private R$xml() {
    }
}
