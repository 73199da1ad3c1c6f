package audio.mix;

/**
 * 16-bit PCM sample / byte conversions, high byte first.
 */
public class PcmByteUtils {

    public static short toShort(byte high, byte low) {
        return (short) ((high << 8) | (low & 0xFF));
    }

    public static byte[] toBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
