package socketresult;

import com.xuhao.android.libsocket.sdk.bean.OriginalData;

import app.socket5.ReceiveDefaultBean;

/**
 * A socket reply, matched to its request by sq (the frame's sequence number).
 */
public class ResultPacket extends ReceiveDefaultBean {
    public final int sq;

    public ResultPacket(OriginalData data) {
        super(data);
        sq = sequence;
    }
}
