package listener;

/**
 * Told when the playing video's width/height ratio becomes known or changes.
 */
public interface AspectRatioListener {

    void onAspectRatioChanged(float aspectRatio);
}
