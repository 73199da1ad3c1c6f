/*
 * Wraps a Java-WebSocket client so that binary frames are decoded as protobuf Response messages
 * and handed to a listener, and Request messages go out as binary frames. Open, close and error
 * events are passed straight to the listener when one was given. A response whose status code is
 * not 200 becomes a UMUWebSocketException and goes to onError. A parse failure or an exception
 * from the listener's onMessage takes the same route. Text frames are ignored.
 */
package com.melsanor.websocket;

import androidx.annotation.NonNull;

import com.library.util.ToastUtil;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;

import org.java_websocket.handshake.ServerHandshake;

/**
 * websocket的简单封装，主要是binary数据的处理
 */
public class UMUWebSocketClient extends WebSocketClient {

    private static final String TAG = "websocket";

    /**
     * May be null; every callback checks it before use, so events are then only logged.
     */
    private final WebSocketListener listener;

    public UMUWebSocketClient(String url, Map<String, String> header,
                              WebSocketListener listener) {
        // The 2000 is the library's connect timeout in milliseconds, and the header map is sent
        // with the opening handshake.
        super(URI.create(url), new org.java_websocket.drafts.Draft_6455(), header, 2000);
        this.listener = listener;
    }

    private static void showToast(String message) {
        ToastUtil.showText(message);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        log(true, "onOpen");
        if (listener != null) {
            listener.onOpen();
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        log(false, "onMessage bytes");
        try {
            Response response = Response.parseFrom(bytes.array());
            if (response == null) {
                log(true, "response empty");
                return;
            }

            // Anything other than exactly 200 is thrown here so the catch below routes it to
            // onError, which means the listener's onMessage only ever sees 200 responses.
            if (response.getStatusCode() != 200) {
                throw new UMUWebSocketException(UMUWebSocketException.UMUWebSocketErrorCode.ERROR_STATUS_CODE,
                        "response error, code: " + response.getStatusCode());
            }
            if (listener != null) {
                listener.onMessage(response);
            }
        } catch (Exception e) {
            // Parse errors, status errors and exceptions thrown by the listener's onMessage all
            // end here and reach listener.onError, not the socket library.
            onError(e);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        log(true, "连接断开，" + "code = " + code + ", reason = " + reason + ", remote = " + remote);
        if (listener != null) {
            listener.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        log(true, "onError，ex = " + ex.getMessage());
        if (listener != null) {
            listener.onError(ex);
        }
    }

    private void log(boolean warnOrError, String content) {
    }

    public void sendRequest(@NonNull Request request) {
        // Serializes the whole protobuf message and sends it as one binary frame.
        send(request.toByteArray());
    }

    public interface WebSocketListener {

        /**
         * 连接成功
         */
        void onOpen();

        /**
         * 返回二进制消息
         */
        void onMessage(@NonNull Response response) throws Exception;

        /**
         * 连接关闭
         *
         * @param code   状态码
         * @param reason 原因
         * @param remote 是否为服务器断开
         */
        void onClose(int code, String reason, boolean remote);

        /**
         * 连接出现错误
         *
         * @param ex 错误信息
         */
        void onError(Exception ex);

    }

}
