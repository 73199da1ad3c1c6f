/*
 * Non-blocking counterpart of the blocking circular byte queue. read returns -1 instead of waiting
 * when the queue is empty, write returns false for data that does not fit, and clear drops all
 * stored bytes by resetting both indices and size. Methods synchronize on the instance, so callers
 * on different threads see consistent indices.
 */
package app.audio.buffer;

public class RingBuffer {
    private final byte[] buffer;
    private int writeIndex = 0;
    private int readIndex = 0;
    private int size = 0;

    public RingBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public synchronized int read(byte[] out, int offset, int len) {
        if (size == 0) return -1;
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

    public synchronized void clear() {
        readIndex = 0;
        writeIndex = 0;
        size = 0;
    }

    public synchronized boolean write(byte[] in) {
        return write(in, 0, in.length);
    }

    public synchronized boolean write(byte[] in, int offset, int len) {
        // All or nothing: nothing is copied when len exceeds the free space, so capacity 8 holding
        // 6 bytes accepts at most 2.
        if (len > buffer.length - size) return false;
        int firstChunk = Math.min(len, buffer.length - writeIndex);
        System.arraycopy(in, offset, buffer, writeIndex, firstChunk);
        int secondChunk = len - firstChunk;
        if (secondChunk > 0) {
            System.arraycopy(in, offset + firstChunk, buffer, 0, secondChunk);
        }
        writeIndex = (writeIndex + len) % buffer.length;
        size += len;
        return true;
    }
}
