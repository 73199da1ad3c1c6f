package listener;

/**
 * Told when a looping player starts its video over (the tag is the player view's tag) and when
 * the user seeks.
 */
public interface LoopVideoListener {

    void onAutoTransition(Object tag);

    void onSeek();
}
