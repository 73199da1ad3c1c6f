/*
 * Keeps one shared 256×144 byte array behind synchronized static methods; acquireBuffer returns it
 * without removing it, and releaseBuffer replaces it with the given array.
 */
package app.render.filter;

import java.util.ArrayList;
import java.util.List;

public class BufferPool {
    private static final List<byte[]> bufferPool = new ArrayList<byte[]>();

    static {
        bufferPool.add(new byte[256*144]);
    }

    public static synchronized byte[] acquireBuffer() {
        return bufferPool.isEmpty()? new byte[256*144] :  bufferPool.get(0);
    }

    public static synchronized void releaseBuffer(byte[] buffer) {
        bufferPool.clear();
        bufferPool.add(buffer);
    }

}
