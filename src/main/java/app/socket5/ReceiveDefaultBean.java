/*
 * Decodes a received socket packet. Header fields are read from the head bytes through
 * PacketCodec, and the body bytes become a UTF-8 JSON string. A null packet or a null part leaves
 * the matching fields at 0 or null.
 */
package app.socket5;

import com.xuhao.android.libsocket.sdk.bean.OriginalData;

import java.nio.charset.Charset;

import app.packet.PacketCodec;

public class ReceiveDefaultBean {
    public short headLength; // 头部长度
    public short version; // 此当前协议的版本号
    public int opcode; // 数据包的动作
    public int sequence; // 数据包ID

    /*解析bodyjson*/
    public String bodyJson;

    public ReceiveDefaultBean(OriginalData originalData) {
        if (originalData != null) {
            //解析头部
            byte[] headbys = originalData.getHeadBytes();
            if (headbys != null) {
                // Header length and version are narrowed to short, so only their low 16 bits are
                // kept.
                headLength = (short) PacketCodec.readHl(headbys);
                version = (short) PacketCodec.readVer(headbys);
                opcode = PacketCodec.readOp(headbys);
                sequence = PacketCodec.readSq(headbys);
            }

            byte[] body2Json = originalData.getBodyBytes();
            if (body2Json != null) {
                bodyJson = new String(body2Json, Charset.forName("utf-8"));
            }
        }
    }

    /* 是否存在 seq */
    public boolean hasSequence() {
        // A sequence of 0 is treated as absent, so it cannot be told apart from a packet with no
        // header.
        return sequence != 0;
    }

    @Override
    public String toString() {
        return "ReceiveDefaultBean{" +
                "hl=" + headLength +
                ", ver=" + version +
                ", op=" + opcode +
                ", sq=" + sequence +
                ", bodyJson='" + bodyJson + '\'' +
                '}';
    }

}
