// Stand-in for OkSocket 1.x's ISocketActionListener (the library is not served): socket events, delivered on the main thread.
package com.xuhao.android.libsocket.sdk.connection;

import android.content.Context;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;

public interface ISocketActionListener {

    void onSocketWriteResponse(Context context, ConnectionInfo info, String action, ISendable data);

    void onSocketIOThreadStart(Context context, String action);

    void onSocketIOThreadShutdown(Context context, String action, Exception e);

    void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data);

    void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e);

    void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action);

    /** e is null for a disconnect that was asked for. */
    void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e);

    void onPulseSend(Context context, ConnectionInfo info, IPulseSendable data);
}
