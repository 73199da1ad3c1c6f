/*
 * Base for statuses that keep a visibility and an orientation string; isVisible holds only for
 * exactly "visible", and setVisibility sends a plain change that subclasses may replace with a
 * keyed one.
 */
package app.status;

import observable.CountDownCallback;
import observable.ObservableStatus;

public abstract class VisibilityStatusProvider<T> extends ObservableStatus<T> {

    protected String visibility;
    protected String orientation;

    public VisibilityStatusProvider(T data, CountDownCallback<T> callback) {
        super(data, callback);
    }

    public boolean isVisible() {
        return "visible".equals(visibility);
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
        notifyChanged();
    }

}
