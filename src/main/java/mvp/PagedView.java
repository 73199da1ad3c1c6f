package mvp;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * View of a paged list: busy state, one page of data (appended or replacing), and an error.
 */
public interface PagedView<T> {
    void showLoading();

    void hideLoading();

    void showData(List<T> data, boolean append);

    void showError();

    Fragment getFragment();
}
