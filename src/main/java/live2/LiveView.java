/*
 * Screen operations the live presenter calls: progress bar, load error, closing.
 */
package live2;

import mvp.BaseView;

public interface LiveView extends BaseView {

    void showProgressBar();

    void hideProgressBar();

    void showLoadError();

    void finish();

}
