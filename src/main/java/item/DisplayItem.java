package item;

/**
 * A list row that shows one text derived from its element type.
 */
public abstract class DisplayItem {
    /** The element's SessionType name. */
    public String type;

    public abstract String getDisplayText();
}
