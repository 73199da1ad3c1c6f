/*
 * Abstract base for socket readers. It keeps the input stream and listener passed to the
 * constructor, plus options that are set later, and close() shuts the stream while skipping a null
 * stream and swallowing any IOException.
 */
package app.socket;

import androidx.annotation.MainThread;

import com.xuhao.android.libsocket.sdk.OkSocketOptions;

import java.io.IOException;
import java.io.InputStream;

import listener.OnSelectLibChangeListener;
import reader.IReader;

public abstract class BaseSocketReader implements IReader {

    protected OnSelectLibChangeListener listener;
    protected InputStream inputStream;
    /**
     * Stays null until setOptions is called, so a subclass that reads it earlier sees null.
     */
    protected OkSocketOptions options;

    public BaseSocketReader(InputStream inputStream, OnSelectLibChangeListener listener) {
        this.listener = listener;
        this.inputStream = inputStream;
    }

    @Override
    @MainThread
    public void setOptions(OkSocketOptions options) {
        this.options = options;
    }

    @Override
    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
