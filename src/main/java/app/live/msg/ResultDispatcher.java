/*
 * Matches ResultPacket replies to callbacks registered under a sequence number. register stores a
 * PendingRequest's callback under its bean's sq. dispatch looks up the packet's sq, calls the
 * matching callback and then forgets it. clear drops every pending entry. All public methods
 * synchronize on the dispatcher.
 */
package app.live.msg;

import com.melsanor.socket.data.s.SendDefaultBean;

import socketresult.ResultPacket;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ResultDispatcher {
    /**
     * Sequence numbers in registration order; registering the same sq twice adds it twice, while
     * callbacks keeps only the last callback.
     */
    private final List<Integer> pendingIds = new LinkedList<>();
    private final HashMap<Integer, ResultCallback> callbacks = new HashMap<>();


    public final synchronized void dispatch(ResultPacket resultPb) {
        // A null packet, or one with an sq of 0 or below, is ignored.
        if (resultPb != null && resultPb.sq > 0) {
            // 获取匹配到的callbackId索引
            int index = pendingIds.indexOf(resultPb.sq);
            if (index != -1) {
                // 查找对应的Callback对象
                Integer callbackId = pendingIds.get(index);
                ResultCallback callback = callbacks.get(callbackId);
                if (callback != null) {
                    // The callback runs while the dispatcher's lock is held, so register, dispatch
                    // and clear from other threads wait until it returns.
                    callback.onResult(resultPb);
                }
                pendingIds.remove(index);
                callbacks.remove(callbackId);
            }
        }
    }
    public final synchronized void clear() {
        pendingIds.clear();
        callbacks.clear();
    }

    public final synchronized void register(PendingRequest request) {
        synchronized (pendingIds) {
            SendDefaultBean bean = request.bean;
            // A request with no bean, an sq of 0 or below, or no callback is dropped without
            // notice.
            if (bean != null && bean.sq > 0 && request.callback != null) {
                int callbackId = bean.sq;
                callbacks.put(callbackId, request.callback);
                pendingIds.add(request.bean.sq);
            }
        }
    }
}
