// Stand-in for OkSocket 1.x's IReader under the name the socket code gives it: reads frames from the socket's input.
package reader;

import com.xuhao.android.libsocket.sdk.OkSocketOptions;

import java.io.IOException;

public interface IReader {
    /** Reads one frame and reports it. */
    void read() throws IOException;

    void setOptions(OkSocketOptions options);

    void close();
}
