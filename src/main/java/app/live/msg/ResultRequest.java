package app.live.msg;

import com.melsanor.socket.data.s.SendDefaultBean;

/**
 * PendingRequest under the name the socket manager uses.
 */
public class ResultRequest extends PendingRequest {

    public ResultRequest(SendDefaultBean bean, ResultCallback callback) {
        super(bean, callback);
    }
}
