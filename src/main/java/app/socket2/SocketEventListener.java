package app.socket2;

import android.content.Context;

import com.melsanor.socket.data.s.SendDefaultBean;

import packet.SocketPacket;

/**
 * Callbacks for socket lifecycle and traffic; SocketConnection calls them in registration order.
 */
public interface SocketEventListener {

    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 收到消息
     *
     * @param context         上下文
     * @param auBaseBaseBytes 返回的数据
     */
    void onMessageReceived(Context context, SocketPacket auBaseBaseBytes);

    /**
     * 发送消息
     *
     * @param context         上下文
     * @param sendDefaultBean 发送的数据
     */
    void onMessageSent(Context context, SendDefaultBean sendDefaultBean);

    /**
     * 连接断开
     */
    void onClosed();
}
