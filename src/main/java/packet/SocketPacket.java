package packet;

import com.xuhao.android.libsocket.sdk.bean.OriginalData;

import socketresult.ResultPacket;

/**
 * A received socket frame as the connection handles it: op and command both carry the frame's
 * operation code, body its JSON text.
 */
public class SocketPacket extends ResultPacket {
    public final int op;
    public final int command;
    public final String body;

    public SocketPacket(OriginalData data) {
        super(data);
        op = opcode;
        command = opcode;
        body = bodyJson;
    }
}
