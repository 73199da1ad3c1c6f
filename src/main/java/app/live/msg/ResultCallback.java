/*
 * Receives the ResultPacket whose sequence number matched a request registered with
 * ResultDispatcher.
 */
package app.live.msg;

import socketresult.ResultPacket;

public interface ResultCallback {
    void onResult(ResultPacket result);
}
