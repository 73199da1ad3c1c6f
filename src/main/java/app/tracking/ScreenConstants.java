/*
 * Public, non-final static float dimensions: a 1280x720 pair and a larger pair.
 */
package app.tracking;

public class ScreenConstants {

    public static float designWidth = 1280;
    public static float designHeight = 720;
    public static float bigWidth = 2562;
    public static float bigHeight = 1122;
}
