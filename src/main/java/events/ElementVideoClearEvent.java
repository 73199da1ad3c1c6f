package events;

/**
 * The video of the element with this id was removed.
 */
public class ElementVideoClearEvent {
    public final String value;

    public ElementVideoClearEvent(String elementId) {
        this.value = elementId;
    }
}
