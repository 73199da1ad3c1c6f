package app.holder;

/**
 * An element got a new title and description.
 */
public class ElementRenameEvent {
    public final String elementId;
    public final String title;
    public final String desc;

    public ElementRenameEvent(String elementId, String title, String desc) {
        this.elementId = elementId;
        this.title = title;
        this.desc = desc;
    }
}
