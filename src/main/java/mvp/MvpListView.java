package mvp;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Paged view as list fragments implement it: pages arrive through setData, and the fragment is
 * the view itself.
 */
public interface MvpListView<T> extends PagedView<T> {

    void setData(List<T> list, boolean isLoadMore);

    void onReady();

    void onLoadEnd();

    @Override
    default void showLoading() {
    }

    @Override
    default void showData(List<T> data, boolean append) {
        setData(data, append);
    }

    @Override
    default Fragment getFragment() {
        return this instanceof Fragment ? (Fragment) this : null;
    }
}
