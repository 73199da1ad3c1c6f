package panel;

/**
 * A status shared by the panels of one screen: the data it belongs to and the flags that tell a
 * panel what changed since it last looked.
 */
public class StatusItem<T> {

    protected final T data;
    protected boolean changed;
    protected boolean updated;

    public StatusItem(T data) {
        this.data = data;
    }

    public boolean isChanged() {
        return changed;
    }

    public void resetChanged() {
        changed = false;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void resetUpdated() {
        updated = false;
    }
}
