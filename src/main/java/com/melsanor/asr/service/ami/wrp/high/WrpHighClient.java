package com.melsanor.asr.service.ami.wrp.high;

import com.melsanor.asr.basic.ASRErrorCallback;
import com.melsanor.asr.service.ami.wrp.low.ClientConnectionListener;
import com.melsanor.asr.service.ami.wrp.low.WrpClient;

import org.java_websocket.handshake.ServerHandshake;

import error.ErrorInfo;

/**
 * The AmiVoice client WrapManager uses: a socket error, or a close by the server while
 * connected, is reported to the ASR error callback (error level 9, as WrapManager reports its
 * own failures).
 */
class WrpHighClient extends WrpClient {

    WrpHighClient(ASRErrorCallback errorCallback) {
        super(new ClientConnectionListener() {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (remote && errorCallback != null) {
                    errorCallback.onError(new ErrorInfo(code, "ami connection closed " + reason), 9);
                }
            }

            @Override
            public void onError(Exception ex) {
                if (errorCallback != null) {
                    errorCallback.onError(new ErrorInfo(0, "ami socket error " + ex), 9);
                }
            }
        });
    }
}
