// Stand-in for OkSocket 1.x's OkSocket entry point (the library is not served): opens a connection manager for a host.
package com.xuhao.android.libsocket.sdk;

import android.content.Context;

import com.xuhao.android.libsocket.sdk.connection.ConnectionManagerImpl;
import com.xuhao.android.libsocket.sdk.connection.IConnectionManager;

public final class OkSocket {

    private OkSocket() {
    }

    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManagerImpl(info);
    }

    /** The running application, handed to every socket callback. */
    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
