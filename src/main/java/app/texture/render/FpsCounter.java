/*
 * Counts frames through tick() and turns each window longer than one second into frames per
 * second. getFps() returns 0 once more than two seconds pass without a window closing.
 */
package app.texture.render;

public final class FpsCounter {

    private int frameCount = 0;
    private float fps = 0;
    private long lastTimeMs = 0;

    /**
     * Call once per rendered frame.
     */
    public void tick() {
        long currentTimeMs = System.currentTimeMillis();
        if (lastTimeMs == 0) {
            lastTimeMs = currentTimeMs;
        }
        if (currentTimeMs - lastTimeMs > 1000L) {
            // Example: 45 frames counted over 1500 ms gives 45 / 1500 * 1000 = 30 fps.
            fps = (float) frameCount / (currentTimeMs - lastTimeMs) * 1000L;
            lastTimeMs = currentTimeMs;
            frameCount = 0;
        }
        frameCount++;
    }

    public float getFps() {
        long currentTimeMs = System.currentTimeMillis();
        if (currentTimeMs - lastTimeMs > 2000L) {
            return 0;
        }
        return fps;
    }

}
