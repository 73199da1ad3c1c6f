package observable;

/**
 * A status that only says it was updated.
 */
public class SimpleStatus<T> extends ObservableStatus<T> {

    public SimpleStatus(T data, CountDownCallback<T> callback) {
        super(data, callback);
    }

    public void notifyUpdated() {
        updated = true;
        dispatchChanged();
    }
}
