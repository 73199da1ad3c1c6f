package app.image;

/**
 * Told the size a target wants its resource at, once the target knows it.
 */
public interface SizeCallback {
    void onSizeReady(int width, int height);
}
