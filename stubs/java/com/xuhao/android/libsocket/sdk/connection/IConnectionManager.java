// Stand-in for OkSocket 1.x's IConnectionManager (the library is not served): one TCP connection.
package com.xuhao.android.libsocket.sdk.connection;

import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.bean.ISendable;

public interface IConnectionManager {

    /** Connects in the background; does nothing while connected or connecting. */
    void connect();

    void disconnect();

    boolean isConnect();

    /** Queues a write; dropped while not connected. */
    IConnectionManager send(ISendable sendable);

    IConnectionManager registerReceiver(ISocketActionListener listener);

    IConnectionManager option(OkSocketOptions options);

    PulseManager getPulseManager();
}
