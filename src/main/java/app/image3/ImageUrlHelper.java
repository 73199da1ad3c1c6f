package app.image3;

/**
 * ImageUrlHelper2 under the name most callers use, plus the display form of a url.
 */
public class ImageUrlHelper extends ImageUrlHelper2 {

    /** A url sized for display at screen width. */
    public static String formatUrl(String url) {
        return appendDefaultWidth(url);
    }

    public static String format(String url) {
        return formatUrl(url);
    }
}
