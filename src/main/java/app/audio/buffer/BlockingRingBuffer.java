/*
 * Fixed-capacity circular byte queue whose readers block until data arrives, while writers never
 * block. Every method synchronizes on the instance. read and readShorts wait() until enough bytes
 * are stored, and write's notifyAll wakes them. write rejects data that does not fit instead of
 * waiting. readIndex, writeIndex and size together describe the occupied region, and size tells
 * full from empty when the two indices coincide.
 */
package app.audio.buffer;

public class BlockingRingBuffer {
    private final byte[] buffer;
    private int writeIndex = 0;
    private int readIndex = 0;
    private int size = 0;

    public BlockingRingBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public synchronized int read(byte[] out, int offset, int len) throws InterruptedException {
        while (size == 0) {
            wait();
        }
        // Returns whatever is stored up to len, so it can return fewer bytes than asked. A copy
        // that crosses the array end is split in two: with capacity 8, readIndex 6 and 4 bytes, it
        // copies 2 bytes from 6..7 and then 2 from 0..1.
        int toRead = Math.min(len, size);
        int firstChunk = Math.min(toRead, buffer.length - readIndex);
        System.arraycopy(buffer, readIndex, out, offset, firstChunk);
        int secondChunk = toRead - firstChunk;
        if (secondChunk > 0) {
            System.arraycopy(buffer, 0, out, offset + firstChunk, secondChunk);
        }
        readIndex = (readIndex + toRead) % buffer.length;
        size -= toRead;
        return toRead;
    }

    public synchronized int readShorts(short[] out, int offset, int shortCount, boolean littleEndian) throws InterruptedException {
        // Waits for the full shortCount*2 bytes, so bytesToRead below always equals shortCount*2
        // and every sample gets both of its bytes.
        while (size < shortCount * 2) {
            wait();
        }
        int bytesToRead = Math.min(shortCount * 2, size);
        int shortsRead = bytesToRead / 2;
        for (int i = 0; i < shortsRead; i++) {
            // a sample may wrap around the end of the buffer
            int firstChunk = Math.min(2, buffer.length - readIndex);
            int idxMSB, idxLSB;
            if (firstChunk == 2) {
                idxMSB = littleEndian ? readIndex + 1 : readIndex;
                idxLSB = littleEndian ? readIndex : readIndex + 1;
            } else {
                // A split sample has its first byte in the array's last slot and its partner at
                // index 0. In little-endian order index 0 is therefore the high byte.
                idxMSB = littleEndian ? 0 : readIndex;
                idxLSB = littleEndian ? readIndex : 0;
            }
            int msb = buffer[idxMSB] & 0xFF;
            int lsb = buffer[idxLSB] & 0xFF;
            out[offset + i] = (short) ((msb << 8) | lsb);
            readIndex = (readIndex + 2) % buffer.length;
        }
        size -= bytesToRead;
        return shortsRead;
    }

    public synchronized boolean write(byte[] in) {
        return write(in, 0, in.length);
    }

    public synchronized boolean write(byte[] in, int offset, int len) {
        if (len > buffer.length - size) return false;
        int firstChunk = Math.min(len, buffer.length - writeIndex);
        System.arraycopy(in, offset, buffer, writeIndex, firstChunk);
        int secondChunk = len - firstChunk;
        if (secondChunk > 0) {
            System.arraycopy(in, offset + firstChunk, buffer, 0, secondChunk);
        }
        writeIndex = (writeIndex + len) % buffer.length;
        size += len;
        notifyAll();
        return true;
    }
}
