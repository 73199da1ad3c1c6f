// Stand-in for OkSocket 1.x's connection manager (the library is not served): a TCP client with a
// reader and a writer thread; events go to the registered listeners and the reconnect policy on the main thread.
package com.xuhao.android.libsocket.sdk.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.OkSocket;
import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import app.socket.codec.ByteReader;
import listener.OnSelectLibChangeListener;
import protocol.ProtocolOptions;
import reader.IReader;

public class ConnectionManagerImpl implements IConnectionManager, OnSelectLibChangeListener {
    static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    static final String ACTION_DISCONNECTION = "action_disconnection";
    static final String ACTION_READ_COMPLETE = "action_read_complete";
    static final String ACTION_WRITE_COMPLETE = "action_write_complete";
    static final String ACTION_PULSE_REQUEST = "action_pulse_request";
    static final String ACTION_READ_THREAD_START = "action_read_thread_start";
    static final String ACTION_READ_THREAD_SHUTDOWN = "action_read_thread_shutdown";

    private final ConnectionInfo info;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ISocketActionListener> receivers = new CopyOnWriteArrayList<>();
    private final BlockingQueue<ISendable> outbox = new LinkedBlockingQueue<>();
    private final PulseManager pulseManager = new PulseManager(this);
    private volatile OkSocketOptions options;
    private volatile Socket socket;
    private volatile boolean connecting;
    private volatile boolean connected;
    private Thread writer;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
        option(OkSocketOptions.createDefault());
    }

    OkSocketOptions getOptions() {
        return options;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        if (options.getProtocolOptions() != null) {
            options.getProtocolOptions().attach(this);
        }
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        if (listener != null && !receivers.contains(listener)) {
            receivers.add(listener);
        }
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    @Override
    public boolean isConnect() {
        return connected;
    }

    @Override
    public synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Thread(this::openSocket, "socket-connect").start();
    }

    private void openSocket() {
        Exception error = null;
        for (int attempt = 0; attempt <= options.getConnectRetryCount(); attempt++) {
            Socket candidate = new Socket();
            try {
                candidate.connect(new InetSocketAddress(info.getIp(), info.getPort()), (int) options.getConnectTimeoutMillis());
                InputStream in = candidate.getInputStream();
                OutputStream out = candidate.getOutputStream();
                synchronized (this) {
                    socket = candidate;
                    connected = true;
                    connecting = false;
                }
                startIo(candidate, in, out);
                sendBroadcast(ACTION_CONNECTION_SUCCESS, null);
                return;
            } catch (IOException e) {
                error = e;
                closeQuietly(candidate);
            }
        }
        connecting = false;
        sendBroadcast(ACTION_CONNECTION_FAILED, error);
    }

    private void startIo(Socket current, InputStream in, OutputStream out) {
        FrameReader reader = new FrameReader(in);
        reader.setOptions(options);
        outbox.clear();
        new Thread(() -> {
            sendBroadcast(ACTION_READ_THREAD_START, null);
            Exception error = null;
            try {
                while (socket == current) {
                    reader.read();
                }
            } catch (IOException e) {
                error = e;
                lost(current, e);
            } finally {
                reader.close();
            }
            sendBroadcast(ACTION_READ_THREAD_SHUTDOWN, error);
        }, "socket-read").start();
        writer = new Thread(() -> {
            try {
                while (socket == current) {
                    write(out, outbox.take());
                }
            } catch (IOException e) {
                lost(current, e);
            } catch (InterruptedException ignored) {
            }
        }, "socket-write");
        writer.start();
    }

    private void write(OutputStream out, ISendable sendable) throws IOException {
        byte[] bytes = sendable.parse();
        int chunk = options.getWriteBufferSize() > 0 ? options.getWriteBufferSize() : bytes.length;
        for (int offset = 0; offset < bytes.length; offset += chunk) {
            out.write(bytes, offset, Math.min(chunk, bytes.length - offset));
        }
        out.flush();
        sendBroadcast(sendable instanceof IPulseSendable ? ACTION_PULSE_REQUEST : ACTION_WRITE_COMPLETE, sendable);
    }

    private void lost(Socket from, Exception e) {
        if (socket == from) {
            shutdown(e);
        }
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        if (connected && sendable != null) {
            outbox.offer(sendable);
        }
        return this;
    }

    @Override
    public void disconnect() {
        shutdown(null);
    }

    void shutdown(Exception e) {
        Socket current;
        synchronized (this) {
            if (!connected) {
                return;
            }
            connected = false;
            current = socket;
            socket = null;
        }
        pulseManager.dead();
        if (writer != null) {
            writer.interrupt();
        }
        outbox.clear();
        closeQuietly(current);
        sendBroadcast(ACTION_DISCONNECTION, e);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void sendBroadcast(String action, Object data) {
        mainHandler.post(() -> dispatch(action, data));
    }

    private void dispatch(String action, Object data) {
        Context context = OkSocket.context();
        Exception error = data instanceof Exception ? (Exception) data : null;
        ProtocolOptions policy = options.getProtocolOptions();
        for (ISocketActionListener receiver : receivers) {
            switch (action) {
                case ACTION_CONNECTION_SUCCESS:
                    receiver.onSocketConnectionSuccess(context, info, action);
                    break;
                case ACTION_CONNECTION_FAILED:
                    receiver.onSocketConnectionFailed(context, info, action, error);
                    break;
                case ACTION_DISCONNECTION:
                    receiver.onSocketDisconnection(context, info, action, error);
                    break;
                case ACTION_READ_COMPLETE:
                    receiver.onSocketReadResponse(context, info, action, (OriginalData) data);
                    break;
                case ACTION_WRITE_COMPLETE:
                    receiver.onSocketWriteResponse(context, info, action, (ISendable) data);
                    break;
                case ACTION_PULSE_REQUEST:
                    receiver.onPulseSend(context, info, (IPulseSendable) data);
                    break;
                case ACTION_READ_THREAD_START:
                    receiver.onSocketIOThreadStart(context, action);
                    break;
                case ACTION_READ_THREAD_SHUTDOWN:
                    receiver.onSocketIOThreadShutdown(context, action, error);
                    break;
                default:
                    break;
            }
        }
        if (policy == null) {
            return;
        }
        switch (action) {
            case ACTION_CONNECTION_SUCCESS:
                policy.onConnected(context, info, action);
                break;
            case ACTION_CONNECTION_FAILED:
                policy.onConnectFailed(context, info, action, error);
                break;
            case ACTION_DISCONNECTION:
                policy.onDisconnected(context, info, action, error);
                break;
            default:
                break;
        }
    }

    /** Reads one frame a call: the header the options' ByteReader sizes, then the body it decodes. */
    private final class FrameReader implements IReader {
        private final InputStream in;
        private OkSocketOptions readOptions;

        FrameReader(InputStream in) {
            this.in = in;
        }

        @Override
        public void setOptions(OkSocketOptions options) {
            readOptions = options;
        }

        @Override
        public void read() throws IOException {
            ByteReader header = readOptions.getByteReader();
            byte[] head = readFully(header.size());
            OriginalData data = new OriginalData();
            data.setHeadBytes(head);
            data.setBodyBytes(readFully(Math.max(0, header.decode(head, readOptions.getReadByteOrder()))));
            sendBroadcast(ACTION_READ_COMPLETE, data);
        }

        private byte[] readFully(int length) throws IOException {
            byte[] bytes = new byte[length];
            int chunk = readOptions.getReadBufferSize() > 0 ? readOptions.getReadBufferSize() : length;
            int offset = 0;
            while (offset < length) {
                int n = in.read(bytes, offset, Math.min(chunk, length - offset));
                if (n < 0) {
                    throw new EOFException("socket closed by peer");
                }
                offset += n;
            }
            return bytes;
        }

        @Override
        public void close() {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
