// Stand-in for OkSocket 1.x's IStateSender under the name the socket code gives it: hands a socket event (action + payload) on.
package listener;

public interface OnSelectLibChangeListener {
    void sendBroadcast(String action, Object data);
}
