/*
 * Builds and reads the frames described below. encode turns one SendDefaultBean into a frame
 * through encodeFrame, and encodeAll joins frames in list order. The read methods each take one
 * header field from a received header at fixed big-endian offsets 0, 4, 6, 8 and 12. getHost and
 * getPort give the socket's endpoint.
 */
package app.packet;

import com.library.util.HostUtil;
import com.melsanor.socket.data.s.SendDefaultBean;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Live-room socket frames. Big-endian 16-byte header: packet length (4, header included), header
 * length (2), version (2), operation (4), sequence (4); then the UTF-8 body.
 */
public class PacketCodec {

    public static final int HEADER_LENGTH = 16;

    /** Server operations the app handles: heartbeat reply, message, auth reply, raw push. */
    public static final int OP_HEARTBEAT_REPLY = 3;
    public static final int OP_MESSAGE = 5;
    public static final int OP_AUTH_REPLY = 8;
    public static final int OP_RAW = 9;

    public static String getHost() {
        return HostUtil.HOST_UIM;
    }

    public static int getPort() {
        return HostUtil.getSocketPort();
    }

    public static boolean isSupportedOp(int op) {
        return op == OP_HEARTBEAT_REPLY || op == OP_MESSAGE || op == OP_AUTH_REPLY || op == OP_RAW;
    }

    /**
     * The packet length counts header and body. For example, a 2-byte body with headerLength 16
     * gives an 18-byte array starting with length 18. The 16 header bytes are written first, so
     * headerLength must be at least 16 for the body to fit after them.
     */
    public static byte[] encodeFrame(short headerLength, short version, int op, int sequence, byte[] body) {
        ByteBuffer buffer = ByteBuffer.allocate(headerLength + body.length);
        buffer.putInt(headerLength + body.length);
        buffer.putShort(headerLength);
        buffer.putShort(version);
        buffer.putInt(op);
        buffer.putInt(sequence);
        // Jumps to the end of the declared header; any bytes between the 16 written and
        // headerLength stay zero because ByteBuffer.allocate zero-fills.
        buffer.position(headerLength);
        buffer.put(body);
        return buffer.array();
    }

    public static byte[] encode(SendDefaultBean bean) {
        return encodeFrame(bean.getHl(), bean.getVer(), bean.getOp(), bean.getSq(),
                bean.getContent().getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] encodeAll(List<SendDefaultBean> beans) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null list gives an empty array, and so does an empty one.
        if (beans != null) {
            for (SendDefaultBean bean : beans) {
                byte[] frame = encode(bean);
                out.write(frame, 0, frame.length);
            }
        }
        return out.toByteArray();
    }

    /**
     * Each reader needs the header bytes up to the end of its field, so head must hold at least 16
     * bytes for readSq.
     */
    public static int readLength(byte[] head) {
        return ByteBuffer.wrap(head).getInt(0);
    }

    public static int readHl(byte[] head) {
        // getShort is signed and is widened to int, so a header length above 32767 comes back
        // negative.
        return ByteBuffer.wrap(head).getShort(4);
    }

    public static int readVer(byte[] head) {
        return ByteBuffer.wrap(head).getShort(6);
    }

    public static int readOp(byte[] head) {
        return ByteBuffer.wrap(head).getInt(8);
    }

    public static int readSq(byte[] head) {
        return ByteBuffer.wrap(head).getInt(12);
    }
}
