package mvp;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * View side of a presenter: the screen it lives on, and a busy state shown on that screen.
 */
public interface BaseView {

    @Nullable
    Activity getActivity();

    default void showLoading() {
        LoadingHelper.showLoading(this);
    }

    default void hideLoading() {
        LoadingHelper.hideLoading(this);
    }
}
