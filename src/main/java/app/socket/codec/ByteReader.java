/*
 * Contract for decoding an int from bytes under a given byte order.
 */
package app.socket.codec;

import java.nio.ByteOrder;

public interface ByteReader {
    int decode(byte[] bytes, ByteOrder order);

    int size();
}
