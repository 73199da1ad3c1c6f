package event;

/**
 * The create page's upload state changed.
 */
public class StateChangeEvent {
    public final int state;

    public StateChangeEvent(int state) {
        this.state = state;
    }
}
