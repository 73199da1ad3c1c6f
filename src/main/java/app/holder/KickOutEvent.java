package app.holder;

/**
 * The server signed this device out (status 101-104) with a message to show.
 */
public class KickOutEvent {
    public final int status;
    public final String message;
    public final String data;

    public KickOutEvent(int status, String message, String data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }
}
