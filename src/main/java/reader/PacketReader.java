package reader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.packet.PacketCodec;
import app.socket.codec.ByteReader;

/**
 * Header protocol of the live-room frames: a 16-byte header whose first int is the whole packet
 * length, so the body is that length less the header.
 */
public class PacketReader implements ByteReader {
    @Override
    public int decode(byte[] bytes, ByteOrder order) {
        return ByteBuffer.wrap(bytes).order(order).getInt(0) - size();
    }

    @Override
    public int size() {
        return PacketCodec.HEADER_LENGTH;
    }
}
