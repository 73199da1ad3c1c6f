/*
 * Reads a four-byte int from the start of the array, choosing big- or little-endian conversion
 * from the given order.
 */
package app.socket.codec;

import java.nio.ByteOrder;

import app.socket.bytes.ByteConverter;

public class DefaultByteReader implements ByteReader {
    @Override
    public int decode(byte[] bytes, ByteOrder order) {
        if (bytes == null || bytes.length == 0) {
            // Null or empty input decodes to 0.
            return 0;
        }
        if (ByteOrder.BIG_ENDIAN.toString().equals(order.toString())) {
            return ByteConverter.toIntBigEndian(bytes, 0);
        } else {
            return ByteConverter.toIntLittleEndian(bytes, 0);
        }
    }

    @Override
    public int size() {
        return 4;
    }
}
