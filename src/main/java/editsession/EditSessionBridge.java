/*
 * Registers under the "element" namespace of the given BridgeContext and parses each message's
 * data with EditSessionParser. Unparseable data gets the error reply; parsed data is dispatched by
 * method name to the listener.
 */
package editsession;

import androidx.annotation.NonNull;

import app.viewmodel.base.ViewModelBase;
import com.melsanor.hybrid.common.CallBackFunction;

import hybrid.message.HybridWebMsg;
import bridge.BridgeContext;
import editdata.EditSessionData;
import editdata.EditSessionParser;

/**
 * Handles "element" messages from the web page.
 * Method "editSessionDone" carries editing data and is forwarded to the listener.
 */
public class EditSessionBridge extends ViewModelBase {

    private final EditSessionListener listener;

    public EditSessionBridge(@NonNull BridgeContext bridge, @NonNull EditSessionListener listener) {
        super(bridge);
        this.listener = listener;
    }

    public void register() {
        // Registration happens only when register() is called, not in the constructor.
        source.registerMessageHandler("element", (data, cb) -> handleMessage(data, cb));
    }

    private void handleMessage(@NonNull HybridWebMsg message,
                               CallBackFunction callback) {
        // A null from the parser is the only failure case; for parsed data no reply is sent
        // through the callback.
        EditSessionData data = EditSessionParser.parse(message.data);
        if (data == null) {
            callback.onCallBack("数据error");
            return;
        }

        dispatch(message.method, data);
    }

    private void dispatch(@NonNull String method, @NonNull EditSessionData data) {
        // Only "editSessionDone" reaches the listener; any other method name is ignored without a
        // reply.
        switch (method) {
            case "editSessionDone":
                listener.onEditSession(data);
                break;
        }
    }
}
