// Stand-in for OkSocket 1.x's SocketActionAdapter as a reconnection policy base, as the socket code names it:
// keeps the connection manager it is attached to.
package socket;

import com.xuhao.android.libsocket.sdk.connection.IConnectionManager;

import protocol.ProtocolOptions;

public abstract class SocketActionHandler implements ProtocolOptions {
    protected IConnectionManager manager;

    @Override
    public void attach(IConnectionManager manager) {
        this.manager = manager;
    }
}
