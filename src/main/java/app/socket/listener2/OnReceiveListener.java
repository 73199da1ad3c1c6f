/*
 * Callback that receives a decoded ReceiveDefaultBean packet.
 */
package app.socket.listener2;

import app.socket5.ReceiveDefaultBean;

public interface OnReceiveListener {

    void onReceive(ReceiveDefaultBean data);
}
