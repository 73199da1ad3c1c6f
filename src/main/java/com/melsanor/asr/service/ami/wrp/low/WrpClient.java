/*
 * Implements Wrp's transport with a Java-WebSocket client bound to one fixed server URL. Open and
 * close events go first to the supplied listener and then to Wrp's onOpen_ and onClose_ hooks.
 * Text messages are trimmed and passed to onMessage_, and errors go to onError_ alone. Requests
 * are sent as binary frames, optionally prefixed with a one-byte header.
 */
package com.melsanor.asr.service.ami.wrp.low;

import androidx.annotation.NonNull;

import com.melsanor.asr.service.ami.wrp.basic.Wrp;
import com.melsanor.support.media.UMULog;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;

import org.java_websocket.handshake.ServerHandshake;

public class WrpClient extends Wrp {

    private static final String TAG = "WrpClient";
    private static final String SERVER_URL = "wss://acp-api.amivoice.com/v1/nolog/";

    private final WebSocketClient client;
    // 数据发送用缓存
    private byte[] outData_ = new byte[4107];
    private final ClientConnectionListener listener;

    public WrpClient(@NonNull ClientConnectionListener listener) {
        this.listener = listener;
        client = new WebSocketClient(URI.create(SERVER_URL)) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                UMULog.d(TAG, "onOpen " + Thread.currentThread().getName() + " " + isConnected_());
                WrpClient.this.listener.onOpen(handshakedata);
                WrpClient.this.onOpen_();
            }

            @Override
            public void onMessage(String message) {
                UMULog.d(TAG, "onMessage " + message + " " + Thread.currentThread().getName());
                WrpClient.this.onMessage_(message.trim());
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                UMULog.d(TAG
                        , "onClose "
                                + code + " "
                                + reason + " "
                                + reason + " "
                                + Thread.currentThread().getName());
                WrpClient.this.listener.onClose(code, reason, remote);
                WrpClient.this.onClose_();

            }

            @Override
            public void onError(Exception ex) {
                UMULog.e(TAG, "onError " + ex + " " + Thread.currentThread().getName());
                WrpClient.this.onError_(ex);
            }
        };
    }

    @Override
    protected void connect_(String cacheDir, String certPath, int timeout, int loglevel) throws Exception {
        // When the client is already open, no new connect is made; connect() returns at once and
        // the open is reported later through onOpen.
        if (client.isOpen()) {
            return;
        }
        // Exceptions from connect() are only printed and are not rethrown.
        try {
            client.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void disconnect_() {
        // Closing is skipped when the client is not open, so repeated disconnects do nothing.
        if (!client.isOpen()) {
            return;
        }
        client.close();
    }

    @Override
    protected boolean isConnected_() {
        return client.isOpen();
    }


    @Override
    protected void sendRequest_(byte[] outData, int offset, int size, byte header) throws IOException {
        // A zero header sends the caller's bytes as they are, wrapped without a copy.
        if (0 == header) {
            client.send(ByteBuffer.wrap(outData, offset, size));
        } else {
            // The send buffer grows to size plus one and is kept for later calls; for example, a
            // 5000-byte payload replaces it with a 5001-byte array.
            if (outData_.length < size + 1) {
                outData_ = new byte[size + 1];
            }
            // Frame layout: the header byte sits at index 0 and the payload starts at index 1, so
            // the frame is size + 1 bytes.
            outData_[0] = header;
            System.arraycopy(outData, offset, outData_, 1, size);
            client.send(ByteBuffer.wrap(outData_, 0, size + 1));
        }
    }
}
