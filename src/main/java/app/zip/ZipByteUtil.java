/*
 * Converts between Java values and bytes for zip handling. Multi-byte reads mostly assemble values
 * low byte first, and readShort takes the first byte as the high byte. Callers must supply arrays
 * long enough for each offset. readIntFrom wraps any read failure in a ZipException.
 */
package app.zip;

import java.io.DataInput;
import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

public class ZipByteUtil {
	/**
	 * Each char is cut to its low eight bits, so the char 0x0130 becomes the byte 0x30.
	 */
	public static byte[] toBytes(char[] chars) {
		if(chars == null)
			throw new NullPointerException();
		byte bytes[] = new byte[chars.length];
		for (int i = 0; i < chars.length; i++)
			bytes[i] = (byte) chars[i];
		return bytes;
	}
	
	/**
	 * The header needs at least 16 bytes, and extra is not read.
	 */
	public static void writeIntToHeader(byte header[], int value, int extra) {
		// little-endian value in the first four bytes, the rest zeroed
		header[0] = (byte)(value & 0xff);
		header[1] = (byte)(value >> 8 & 0xff);
		header[2] = (byte)(value >> 16 & 0xff);
		header[3] = (byte)(value >> 24 & 0xff);
		header[4] = 0;
		header[5] = 0;
		header[6] = 0;
		header[7] = 0;
		header[8] = 0;
		header[9] = 0;
		header[10] = 0;
		header[11] = 0;
		header[12] = 0;
		header[13] = 0;
		header[14] = 0;
		header[15] = 0;
	}
	
	public static int readInt(byte buff[], int index) {
		// Masking with 0xff stops sign extension. Bytes 0x01 0x02 0x00 0x00 give 0x0201, which is
		// 513.
		return buff[index] & 0xff |
		        (buff[index + 1] & 0xff) << 8 |
		        (buff[index + 2] & 0xff) << 16 |
		        (buff[index + 3] & 0xff) << 24;
	}
	
	public static int readIntFrom(DataInput in, byte buff[]) throws ZipException {
		try {
			// This overwrites the first four bytes of buff. A stream with fewer than four bytes
			// left fails here.
			in.readFully(buff, 0, 4);
		} catch (IOException e) {
			throw new ZipException(e);
		}
		return buff[0] & 0xff |
		        (buff[1] & 0xff) << 8 |
		        (buff[2] & 0xff) << 16 |
		        (buff[3] & 0xff) << 24;
	}
	
	public static long readLong(byte buf[], int i) {
		// Each byte is cast to long before it is shifted, so shifts of 32 or more keep their bits
		// instead of wrapping as int shifts would.
		return (long) (buf[0+i] & 0xff) |
                (long) (buf[1+i] & 0xff) << 8L |
                (long) (buf[2+i] & 0xff) << 16L |
                (long) (buf[3+i] & 0xff) << 24L |
                (long) (buf[4+i] & 0xff) << 32L |
                (long) (buf[5+i] & 0xff) << 40L |
                (long) (buf[6+i] & 0xff) << 48L |
                (long) (buf[7+i] & 0xff) << 56L;
	}
	public static final short readShort(byte buff[], int index) {
		// Bytes 0x01 0x02 give 0x0102, which is 258, and a high byte of 0x80 or more yields a
		// negative short.
		return (short) ((short) (buff[index] & 0xff) << 8
                | (short) (buff[index + 1] & 0xff));
    }
	
	public static int readUnsignedShort(byte buff[], int index)
	{
	    // The result is in the range 0 to 65535, so bytes 0xFF 0xFF give 65535, not -1.
	    return buff[index] & 0xff |
	            (buff[index + 1] & 0xff) << 8;
	}
}
