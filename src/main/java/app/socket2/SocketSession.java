/*
 * Owns a SocketConnection and drives its connect and retry cycle. connectIfNeeded reuses a cached
 * token, or requests one through ApiImAuthGet when a session cookie exists, then connects to
 * PacketCodec's host and port. As the connection's callback, it resets the retry counter on
 * success and schedules a delayed reconnect on failure through a Handler. It registers with
 * EventBus at construction to reconnect on a cold start, and release must be called to unregister
 * it and drop the connection.
 */
package app.socket2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.library.base.XApplication;
import com.library.util.NetworkUtil;
import com.melsanor.http.api.body.ApiImAuthGet;
import com.melsanor.socket.data.s.SendDefaultBean;
import com.melsanor.socket.data.s.SendMsgListBean;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.Random;

import app.session.SessionManager;

import app.packet.PacketCodec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import startup.ColdStartEvent;

import org.greenrobot.eventbus.ThreadMode;

public class SocketSession implements SocketConnection.ConnectionCallback {
	private Handler handler;
	private String token;
	private SocketConnection connector;

	/**
	 * maxRetries is used only as the bound for the short random delay, which is 1 to 3 seconds.
	 */
	private final int maxRetries = 3;

	/**
	 * 延迟n秒重新尝试
	 */
	private final long retryDelayMs = 10000L;

	/**
	 * 尝试次数
	 */
	private final int retryLimit = 5;

	/**
	 * 当前剩余次数
	 */
	private int retriesLeft = retryLimit;

	public SocketSession() {
		EventBus.getDefault().register(this);
		connector = new SocketConnection();
		connector.setCallback(this);
	}

	private Handler getHandler() {
		if (handler == null) {
			// A Handler built with no arguments binds to the calling thread's Looper, so the first
			// call must come from a Looper thread.
			handler = new Handler();
		}
		return handler;
	}

	private long randomDelay(int bound) {
		// nextInt(bound) + 1 gives 1..bound seconds; with bound 3 the delay is 1000, 2000 or 3000
		// ms, from a Random seeded with the current time.
		return (new Random(System.currentTimeMillis()).nextInt(bound) + 1) * 1000;
	}

	private void scheduleReconnect() {
		// When the connected type is -1, no retry is scheduled, and the cycle stops until
		// something else calls connectIfNeeded.
		if (NetworkUtil.getConnectedType(XApplication.getInstance()) == -1) {
			return;
		}

		// Starting at 5, schedules made with 5, 4, 3, 2 and 1 retries left use short random
		// delays. At 0 the wait is 10 s and the counter resets to 5, and the delayed run then
		// drops it to 4.
		long delay = retriesLeft <= 0 ? retryDelayMs : randomDelay(maxRetries);
		if (retriesLeft <= 0) {
			resetRetries();
		}

		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The counter drops when the retry runs, not when it is scheduled.
				retriesLeft--;
				connectIfNeeded();
			}
		}, delay);
	}

	private void resetRetries() {
		retriesLeft = retryLimit;
	}

	private void authenticate() {
		if(connector != null && !TextUtils.isEmpty(token)) {
			// Each attempt rebuilds the connection manager with the current host and port before
			// connecting.
			connector.connectTo(PacketCodec.getHost(), PacketCodec.getPort(), token);
			connector.connect();
		}
	}

	// ====== SocketConnection.ConnectionCallback ======

	@Override
	public void onConnectSuccess(Context context) {
		resetRetries();
	}

	@Override
	public void onConnectFailure(Context context, Exception e) {
		scheduleReconnect();
	}

	// ====== 公共功能方法 ======

	public void addListener(SocketEventListener listener) {
		if (connector != null) {
			connector.addListener(listener);
		}
	}

	public void connectIfNeeded() {
		// Returns when the session has been released or is already connected.
		if (!(isCreated() && !isConnected())) {
			return;
		}

		// A cached token is reused on every attempt; the API is asked only while the token is
		// empty.
		if(!TextUtils.isEmpty(token)) {
			authenticate();
			return;
		}

		// Without a cookie name no request is made and no retry is scheduled.
		if(TextUtils.isEmpty(SessionManager.getCookieName())) {
			return;
		}

		ApiImAuthGet api = new ApiImAuthGet();
		ApiAgent.request(api.buildApiObj(), new ApiCallback() {
			@Override
			protected void start() {}

			@Override
			public void success(String code, String message, ApiObj apiObj) {
				token = api.token;
				if(!TextUtils.isEmpty(token)) {
					authenticate();
				} else {
					// A successful response without a token is treated like a failure and retried.
					scheduleReconnect();
				}
			}

			@Override
			public void failure(String code, String message, String debugMessage) {
				scheduleReconnect();
			}

			@Override
			public void end() {}

			@Override
			protected void onToast(int code, String msg) {}
		});
	}

	public void release() {
		// 销毁的时候
		EventBus.getDefault().unregister(this);
		if (connector != null) {
			// SocketConnection.release clears its callback first, so the disconnect it triggers
			// cannot schedule a reconnect here.
			connector.release();
			connector.clearListeners();
			connector = null;
		}
	}

	public boolean isCreated() {
		return connector != null;
	}

	public boolean isConnected() {
		return isCreated() && connector.isConnected();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ColdStartEvent event) {
		if (event.coldStart) {
			connectIfNeeded();
		}
	}

	public void removeListener(SocketEventListener listener) {
		if (connector != null) {
			connector.removeListener(listener);
		}
	}

	public void sendMessage(SendDefaultBean bean) {
		if (connector != null) {
			if (!connector.isConnected()) {
				// connectIfNeeded only starts an asynchronous connect, so the send below still
				// runs at once and may go out before authorization.
				connectIfNeeded();
			}

			connector.sendMessage(bean);
		}
	}

	public void sendMessageList(SendMsgListBean bean) {
		if (connector != null) {
			if (!connector.isConnected()) {
				connectIfNeeded();
			}
			connector.sendMessageList(bean);
		}
	}
}
