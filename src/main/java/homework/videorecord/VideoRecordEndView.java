/*
 * Screen contract; onDataReady runs on the main thread when model preparation completes.
 */
package homework.videorecord;

import androidx.annotation.UiThread;

import mvp.BaseView;

public interface VideoRecordEndView extends BaseView {

    @UiThread
    void onDataReady();
}
