/*
 * Overrides SocketActionHandler's connected, disconnected and connect-failed events with empty
 * bodies, so these events do nothing unless a subclass overrides them again.
 */
package app.socket.listener;

import android.content.Context;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;

import socket.SocketActionHandler;

/**
 * socket监听事件
 */

public class SocketEventAdapter extends SocketActionHandler {

    @Override
    public void onDisconnected(Context context, ConnectionInfo info, String action, Exception e) {
    }

    @Override
    public void onConnected(Context context, ConnectionInfo info, String action) {
    }

    @Override
    public void onConnectFailed(Context context, ConnectionInfo info, String action, Exception e) {
    }
}
