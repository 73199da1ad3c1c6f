// Stand-in for OkSocket 1.x's DefaultReconnectManager, as the socket code names it: after a failed connect or a
// disconnect with an error, connects again after 5 s, 10 s, ... (at most 30 s); a requested disconnect stops it.
package protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;

import socket.SocketActionHandler;

public class DefaultProtocolOptions extends SocketActionHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int attempts;

    @Override
    public void onConnected(Context context, ConnectionInfo info, String action) {
        attempts = 0;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDisconnected(Context context, ConnectionInfo info, String action, Exception e) {
        if (e != null) {
            reconnectLater();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onConnectFailed(Context context, ConnectionInfo info, String action, Exception e) {
        reconnectLater();
    }

    private void reconnectLater() {
        attempts++;
        handler.postDelayed(() -> {
            if (manager != null && !manager.isConnect()) {
                manager.connect();
            }
        }, Math.min(attempts, 6) * 5000L);
    }
}
