/*
 * Lazily created singleton that turns command-5 packets into EventBus posts. It parses the packet
 * body as JSON and acts only on type 400 with a module_data object. It then posts whether the
 * current user sent the message, together with the other party's id.
 */
package app.socket2;

import com.melsanor.constants.TeacherConfig;

import org.json.JSONObject;

import app.holder.BoolStringPairHolderAlt;

import org.greenrobot.eventbus.EventBus;

import packet.SocketPacket;

public class SocketMessageHandler {
	private static SocketMessageHandler instance;

	/**
	 * 单例获取实例，双重校验锁
	 *
	 * @return SocketMessageHandler 实例对象
	 */
	public static SocketMessageHandler getInstance() {
		if (instance == null) {
			synchronized (SocketMessageHandler.class) {
				if (instance == null) {
					instance = new SocketMessageHandler();
				}
			}
		}
		return instance;
	}

	private SocketMessageHandler() {}

	public void handleMessage(SocketPacket message) {
		if(message != null && 5 == message.command) {
			String body = message.body;
			try {
				JSONObject content = new JSONObject(body);
				// optInt gives 0 when type is missing, so such bodies are ignored like any other
				// type.
				if(content.optInt("type") != 400) return;
				JSONObject moduleData = content.optJSONObject("module_data");
				if(moduleData != null) {
					String fromUmuId = moduleData.optString("from_umu_id");
					String toUmuId = moduleData.optString("to_umu_id");
					String encryptUmuId = TeacherConfig.getEncryptUmuId();
					// If from_umu_id equals the user's encrypted id, isFromMe is true and the
					// friend is the to_umu_id; otherwise the friend is the sender. Missing keys
					// read as empty strings.
					boolean isFromMe = encryptUmuId.equals(fromUmuId);
					String friendUmuId = isFromMe ? toUmuId : fromUmuId;
					EventBus.getDefault().post(new BoolStringPairHolderAlt(isFromMe, friendUmuId));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
