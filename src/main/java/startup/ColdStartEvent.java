package startup;

/**
 * Posted on the event bus when the network state is known after start: connected tells whether
 * requests can go out, and coldStart and ready carry the same state for their subscribers.
 */
public class ColdStartEvent {
    public final boolean connected;
    public final boolean coldStart;
    public final boolean ready;

    public ColdStartEvent(boolean connected) {
        this.connected = connected;
        this.coldStart = connected;
        this.ready = connected;
    }
}
