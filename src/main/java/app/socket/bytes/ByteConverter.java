/*
 * Decodes four bytes starting at offset into an int, in big- or little-endian order; offset
 * through offset + 3 must lie inside the array.
 */
package app.socket.bytes;

/**
 * Reads a 4-byte int from a byte array.
 */
public class ByteConverter {

    public static int toIntBigEndian(byte[] bytes, int offset) {
        // Masking with 0xff stops sign extension; for example, bytes 00 00 01 02 read big-endian
        // give 258.
        return (bytes[offset] & 0xff) << 24 | (bytes[offset + 1] & 0xff) << 16
                | (bytes[offset + 2] & 0xff) << 8 | (bytes[offset + 3] & 0xff);
    }

    public static int toIntLittleEndian(byte[] bytes, int offset) {
        return (bytes[offset + 3] & 0xff) << 24 | (bytes[offset + 2] & 0xff) << 16
                | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset] & 0xff);
    }
}
