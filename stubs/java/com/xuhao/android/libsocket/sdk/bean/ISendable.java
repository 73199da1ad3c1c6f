// Stand-in for OkSocket 1.x's ISendable (not served): something that can be written to the socket.
package com.xuhao.android.libsocket.sdk.bean;

public interface ISendable {
    byte[] parse();
}
