package observable;

import panel.KeyedStatus;

/**
 * A status of a hub: each change marks itself and hands the hub to the screen's callback.
 */
public class ObservableStatus<T> extends KeyedStatus<T> {

    protected final CountDownCallback<T> callback;

    public ObservableStatus(T data, CountDownCallback<T> callback) {
        super(data);
        this.callback = callback;
    }

    public void notifyChanged() {
        changed = true;
        dispatchChanged();
    }

    public void notifyKeyChanged(String key) {
        changeKey = key;
        dispatchChanged();
    }

    public void dispatchChanged() {
        if (callback != null) {
            callback.bindStatus(data);
        }
    }
}
