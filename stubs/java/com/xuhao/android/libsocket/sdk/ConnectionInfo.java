// Stand-in for OkSocket 1.x's ConnectionInfo (not served): the host and port of a connection.
package com.xuhao.android.libsocket.sdk;

import java.io.Serializable;

public final class ConnectionInfo implements Serializable {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
