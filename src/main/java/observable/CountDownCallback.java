package observable;

import android.view.ViewGroup;

/**
 * The screen that shows a status hub: statuses hand it their hub on every change.
 */
public interface CountDownCallback<T> {

    void bindStatus(T status);

    void unbindStatus(T status);

    boolean isTrainRunning();

    ViewGroup getPreviewContainer();
}
