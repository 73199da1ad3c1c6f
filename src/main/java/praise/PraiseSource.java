package praise;

/**
 * Makes the praise items to show; null when it has none.
 */
public interface PraiseSource {
    PraiseItem createItem();
}
