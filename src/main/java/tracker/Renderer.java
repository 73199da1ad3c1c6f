package tracker;

import pose.PoseResult;

/**
 * Draws a tracked pose, for example its keypoints over the preview.
 */
public interface Renderer {
    void render(PoseResult pose);
}
