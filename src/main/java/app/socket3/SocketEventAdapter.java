/*
 * Gives empty bodies for five SocketListener callbacks, so a subclass overrides only the events it
 * cares about and ignores the rest.
 */
package app.socket3;

import android.content.Context;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;

import app.socket.SocketListener;

/**
 * Declared abstract even though it has no abstract methods of its own, so it can only be used
 * through a subclass.
 */
public abstract class SocketEventAdapter implements SocketListener {

    @Override
    public void onSocketEvent(Context context, ConnectionInfo info, String action) {

    }

    @Override
    public void onRead(Context context, ConnectionInfo info, String action, OriginalData data) {

    }

    @Override
    public void onError(Context context, ConnectionInfo info, String action, Exception e) {

    }

    @Override
    public void onWrite(Context context, ConnectionInfo info, String action, ISendable data) {

    }

    /**
     * Unlike the other callbacks, this one gets no action string, only the pulse being sent.
     */
    @Override
    public void onPulseSend(Context context, ConnectionInfo info, IPulseSendable pulse) {

    }
}
