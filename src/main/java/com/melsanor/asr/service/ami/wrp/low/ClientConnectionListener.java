/*
 * Callback interface for WebSocket connection events: the open handshake, a close with its code
 * and reason, and errors.
 */
package com.melsanor.asr.service.ami.wrp.low;

import org.java_websocket.handshake.ServerHandshake;

public interface ClientConnectionListener {
    void onOpen(ServerHandshake handshakedata);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);
}
