/*
 * Wraps the shared SocketFacade for one consumer. start creates a fresh ResultDispatcher and
 * registers an inner listener. send registers a ResultRequest with the dispatcher before sending
 * its bean, and matching incoming packets are dispatched back before every packet goes to the
 * outer listener. stop clears pending requests, drops the dispatcher and unregisters, so sends
 * before start or after stop are ignored. Both start and stop clear UserInfoCache.
 */
package app.socket4

import android.content.Context
import app.live.msg.ResultCallback
import app.live.msg.ResultDispatcher
import app.live.msg.ResultRequest
import app.packet.UserInfoCache
import app.socket2.SocketEventListener
import app.socket2.SocketFacade
import com.melsanor.socket.data.s.SendDefaultBean
import app.socket5.ReceiveDefaultBean
import packet.SocketPacket

class SocketManager(private val listener: SocketEventListener) : SocketEventListener {
    private var socketSession: ResultDispatcher? = null
    /**
     * A dedicated listener object is registered with SocketFacade so stop can remove that same
     * instance; each callback re-enters this manager.
     */
    private val innerListener: SocketEventListener = object : SocketEventListener {
        override fun onMessageSent(context: Context, sendDefaultBean: SendDefaultBean) {
            this@SocketManager.onMessageSent(context, sendDefaultBean)
        }

        override fun onMessageReceived(context: Context, receiveDefaultBean: SocketPacket) {
            this@SocketManager.onMessageReceived(context, receiveDefaultBean)
        }

        override fun onClosed() {
            this@SocketManager.onClosed()
        }

        override fun onConnected() {
            this@SocketManager.onConnected()
        }
    }

    override fun onMessageSent(context: Context?, bean: SendDefaultBean?) {
        listener.onMessageSent(context, bean)
    }

    fun start() {
        socketSession = ResultDispatcher()
        UserInfoCache.clear()
        SocketFacade.addListener(innerListener)
    }

    fun stop() {
        socketSession?.clear()
        socketSession = null
        UserInfoCache.clear()
        SocketFacade.removeListener(innerListener)
    }

    fun send(bean: SendDefaultBean?, callback: ResultCallback?) {
        val request = ResultRequest(bean, callback)
        sendPacket(request)
    }

    fun sendPacket(request: ResultRequest?) {
        // Without a session the request is dropped and its callback is not invoked here.
        if (socketSession == null) return
        if (request == null) return
        socketSession?.register(request)
        SocketFacade.sendMessage(request.bean)
    }

    override fun onMessageReceived(context: Context?, receiveDefaultBean: SocketPacket?) {
        // Only packets with op 5 and a positive sq go to the dispatcher; every packet, null
        // included, still reaches the outer listener.
        if (receiveDefaultBean != null && 5 == receiveDefaultBean.op && receiveDefaultBean.sq > 0) {
            socketSession?.dispatch(receiveDefaultBean)
        }
        listener.onMessageReceived(context, receiveDefaultBean)
    }

    override fun onClosed() {
        listener.onClosed()
    }


    override fun onConnected() {
        listener.onConnected()
    }
}
