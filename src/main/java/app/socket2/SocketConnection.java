/*
 * Wraps one OkSocket connection manager and translates its callbacks for the app. connectTo
 * validates the address and token, builds the options and the manager, and registers this object
 * as the manager's action listener; connect then opens it. On success it first sends an
 * authorization bean carrying the stored token, then notifies the ConnectionCallback and every
 * SocketEventListener. Each incoming packet with a supported op either feeds the heartbeat logic
 * or goes to the listeners and then SocketMessageHandler. release clears the callback and drops
 * the manager.
 */
package app.socket2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melsanor.socket.data.PulseBean;
import com.melsanor.socket.data.s.SendAuthorizeBean;
import com.melsanor.socket.data.s.SendDefaultBean;
import com.melsanor.socket.data.s.SendMsgListBean;
import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;

import java.util.LinkedHashSet;

import app.socket.listener.SocketEventAdapter;

import app.packet.PacketCodec;

import packet.SocketPacket;

import reader.PacketReader;

public class SocketConnection implements com.xuhao.android.libsocket.sdk.connection.ISocketActionListener {

	public interface ConnectionCallback {

		void onConnectSuccess(Context context);

		void onConnectFailure(Context context, Exception e);
	}

	private com.xuhao.android.libsocket.sdk.connection.IConnectionManager connector;
	private String token;
	private final String tag;
	private ConnectionCallback callback;
	/**
	 * A LinkedHashSet notifies listeners in the order they were added and ignores adding the same
	 * listener twice.
	 */
	private LinkedHashSet<SocketEventListener> listeners;

	public SocketConnection() {
		tag = "SocketConnect";
		listeners = new LinkedHashSet<>();
	}

	private void disconnectSocket() {
		if (connector != null) {
			connector.disconnect();
		}
	}

	@Override
	public void onSocketWriteResponse(Context context, ConnectionInfo connectionInfo, String action, ISendable sendable) {
		// Only SendDefaultBean writes reach listeners; authorization beans and message lists sent
		// through the same manager are not reported.
		if(sendable instanceof SendDefaultBean) {
			SendDefaultBean bean = (SendDefaultBean) sendable;
			for (SocketEventListener listener : listeners) {
				listener.onMessageSent(context, bean);
			}
		}
	}

	@Override
	public void onSocketIOThreadStart(Context context, String s) {

	}

	@Override
	public void onSocketIOThreadShutdown(Context context, String s, Exception e) {

	}

	@Override
	public void onSocketReadResponse(Context context, ConnectionInfo connectionInfo, String action, OriginalData data) {
		SocketPacket packet = new SocketPacket(data);
		// Packets whose op PacketCodec rejects are dropped before logging or dispatch.
		if (!PacketCodec.isSupportedOp(packet.op)) {
			return;
		}

		Log.e(tag, "收到指令：   " + packet.command);
		switch (packet.command) {
			// Command 3 feeds the pulse manager, and command 8 answers with a PulseBean; neither
			// reaches listeners or SocketMessageHandler.
			case 3:
				if (connector != null && connector.getPulseManager() != null) {
					connector.getPulseManager().feed();
				}
				break;
			case 8: // 心跳包响应
				if (connector != null && connector.getPulseManager() != null) {
					connector.getPulseManager().setPulseSendable(new PulseBean()).pulse();
				}
				break;
			default:
				for (SocketEventListener listener : listeners) {
					listener.onMessageReceived(context, packet);
				}
				SocketMessageHandler.getInstance().handleMessage(packet);
				break;
		}
	}

	@Override
	public void onSocketConnectionFailed(Context context, ConnectionInfo connectionInfo, String action, Exception e) {
		Log.e(tag, "连接失败！");
		// A failed connect reports the failure to the callback, and listeners get the same
		// onClosed they get on a disconnect.
		if (callback != null) {
			callback.onConnectFailure(context, e);
		}
		for (SocketEventListener listener : listeners) {
			listener.onClosed();
		}
	}

	@Override
	public void onSocketConnectionSuccess(Context context, ConnectionInfo connectionInfo, String action) {
		Log.e(tag, "连接成功！");

		// Authorization is the first message sent on every new connection, using the token saved
		// by connectTo.
		connector.send(new SendAuthorizeBean(this.token));
		if (callback != null) {
			callback.onConnectSuccess(context);
		}
		for (SocketEventListener listener : listeners) {
			listener.onConnected();
		}
	}

	@Override
	public void onSocketDisconnection(Context context, ConnectionInfo connectionInfo, String action, Exception e) {
		for (SocketEventListener listener : listeners) {
			listener.onClosed();
		}

		// Only a disconnect that carries an exception reports a failure to the callback; a normal
		// disconnect just notifies listeners.
		if (e != null) {
			if (callback != null) {
				callback.onConnectFailure(context, e);
			}
			Log.e(tag, "异常断开：   " + e.getMessage());
		} else {
			Log.e(tag, "正常断开");
		}
	}

	@Override
	public void onPulseSend(Context context, ConnectionInfo connectionInfo, IPulseSendable pulseSendable) {

	}

	public void addListener(SocketEventListener listener) {
		if (listeners != null && listener != null) {
			listeners.add(listener);
		}
	}

	public void connect() {
		// This requires connectTo to have created the manager first, and a manager that is already
		// connected is left alone.
		if (!connector.isConnect()) connector.connect();
	}

	public void release() {
		// The callback is cleared before disconnecting, so a disconnection reported afterwards
		// does not reach the owner as a failure.
		callback = null;
		disconnectSocket();
		connector = null;
	}

	public boolean isConnected() {
		return connector != null && connector.isConnect();
	}

	public void connectTo(String ip, int port, String token) {
		// An empty ip or token, or a port below 1, makes the call do nothing, and any earlier
		// manager and token stay in place.
		if (!TextUtils.isEmpty(ip) && port >= 1 && !TextUtils.isEmpty(token)) {
			ConnectionInfo connectInfo = new ConnectionInfo(ip, port);
			OkSocketOptions.Builder builder = new OkSocketOptions.Builder();
			builder.setReadBufferSize(1024);
			builder.setWriteBufferSize(1024);
			builder.setConnectTimeoutMillis(6000L);
			builder.setConnectRetryCount(3);
			// PacketReader is the reader the library uses to split incoming bytes into packets.
			builder.setByteReader(new PacketReader());
			builder.setProtocolOptions(new SocketEventAdapter());
			OkSocketOptions options = builder.build();
			connector = com.xuhao.android.libsocket.sdk.OkSocket.open(connectInfo).option(options);
			// Registering this object routes the library's connection, read and write events to
			// the overrides above.
			registerListener(this);
			this.token = token;
		}
	}

	public void registerListener(com.xuhao.android.libsocket.sdk.connection.ISocketActionListener listener) {
		connector.registerReceiver(listener);
	}

	public void clearListeners() {
		if (listeners != null) listeners.clear();
	}

	public void removeListener(SocketEventListener listener) {
		if (listeners != null && listener != null) {
			listeners.remove(listener);
		}
	}

	public void sendMessage(SendDefaultBean bean) {
		// A null bean or a missing manager drops the message silently.
		if (bean != null && connector != null) {
			connector.send(bean);
		}
	}

	public void sendMessageList(SendMsgListBean bean) {
		if (bean != null && connector != null) {
			connector.send(bean);
		}
	}

	public void setCallback(ConnectionCallback callback) {
		this.callback = callback;
	}
}
