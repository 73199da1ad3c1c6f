// Stand-in for OkSocket 1.x's reconnection manager type (AbsReconnectionManager), as the socket code names it:
// told of connection events by the manager it is attached to.
package protocol;

import android.content.Context;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.connection.IConnectionManager;

public interface ProtocolOptions {
    void attach(IConnectionManager manager);

    void onConnected(Context context, ConnectionInfo info, String action);

    void onDisconnected(Context context, ConnectionInfo info, String action, Exception e);

    void onConnectFailed(Context context, ConnectionInfo info, String action, Exception e);
}
