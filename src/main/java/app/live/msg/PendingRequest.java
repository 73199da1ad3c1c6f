package app.live.msg;

import com.melsanor.socket.data.s.SendDefaultBean;

/**
 * A packet sent over the live-room socket and the callback waiting for its reply (matched by the
 * packet's sequence number).
 */
public class PendingRequest {
    public final SendDefaultBean bean;
    public final ResultCallback callback;

    public PendingRequest(SendDefaultBean bean, ResultCallback callback) {
        this.bean = bean;
        this.callback = callback;
    }
}
