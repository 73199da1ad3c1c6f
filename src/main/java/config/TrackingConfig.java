package config;

/**
 * How tracked poses are shown: with validOnly, poses that cannot be unified are not drawn.
 */
public class TrackingConfig {
    public boolean validOnly = true;
}
