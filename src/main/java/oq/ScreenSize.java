/*
 * Immutable width and height pair, filled in pixels by ScreenUtil from the display metrics.
 */
package oq;

public class ScreenSize {
    private final int width;
    private final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
