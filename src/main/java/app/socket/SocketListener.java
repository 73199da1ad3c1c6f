/*
 * Callback contract for one socket connection: each method gets the Android context and the
 * connection's info, plus an action string with read frame data, written data or an error, or the
 * heartbeat packet that was sent.
 */
package app.socket;

import android.content.Context;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;

/**
 * Socket events: state changes, frames read and written, errors and heartbeats.
 */
public interface SocketListener {
    void onSocketEvent(Context context, ConnectionInfo info, String action);

    void onRead(Context context, ConnectionInfo info, String action, OriginalData data);

    void onError(Context context, ConnectionInfo info, String action, Exception e);

    void onWrite(Context context, ConnectionInfo info, String action, ISendable data);

    void onPulseSend(Context context, ConnectionInfo info, IPulseSendable pulse);
}
