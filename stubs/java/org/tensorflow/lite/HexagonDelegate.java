// Stand-in for tensorflow-lite-hexagon's HexagonDelegate (not served): the Hexagon DSP library is
// absent, so construction fails as it does on a device without it and callers fall back.
package org.tensorflow.lite;

import android.content.Context;

import java.io.Closeable;

public class HexagonDelegate implements Delegate, Closeable {
    public HexagonDelegate(Context context) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("Hexagon delegate is not available");
    }

    @Override
    public long getNativeHandle() {
        return 0;
    }

    @Override
    public void close() {
    }
}
