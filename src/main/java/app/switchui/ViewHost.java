package app.switchui;

import android.app.Activity;
import android.view.ViewGroup;

import observable.CountDownCallback;

/**
 * A CountDownCallback host that also exposes its container view, attachment state and Activity.
 */
public interface ViewHost<T> extends CountDownCallback<T> {
    ViewGroup getContainerView();

    boolean isAttached();

    Activity getActivity();

    /** Whether the page may offer sharing; hosts that forbid it override this. */
    default boolean isShareEnabled() {
        return true;
    }

}
