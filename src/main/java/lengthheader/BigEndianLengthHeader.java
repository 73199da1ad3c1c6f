/*
 * Reads a fixed 16-byte packet header and reports the length of the data that follows it.
 */
package lengthheader;

import java.nio.ByteOrder;

import app.packet.PacketCodec;
import app.socket.codec.ByteReader;

/**
 * 大端序数据头，以数据包长度字段作为判断
 */
public class BigEndianLengthHeader implements ByteReader {

    @Override
    public int decode(byte[] buffer, ByteOrder byteOrder) {
        // A null or empty buffer reports 0 without reading.
        if (buffer == null || buffer.length == 0) {
            return 0;
        }
        long packetLength;

        if (ByteOrder.BIG_ENDIAN.toString().equals(byteOrder.toString())) {
            packetLength = PacketCodec.readLength(buffer);
        } else {
            packetLength = PacketCodec.readLength(buffer);
        }

        // The read value is cast to int, then the 16-byte header size from size() is subtracted; a
        // read value of 116 gives 100.
        return (int) packetLength - 16;
    }

    @Override
    public int size() {
        return 16;//packet head
    }
}
