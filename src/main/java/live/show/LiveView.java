/*
 * Screen side of the live page, driven by LivePresenter: hideLoading when loading ends,
 * showLiveInfo then showContent once both halves arrive, and showStudents for each replay flag.
 */
package live.show;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.LiveStudent;
import com.melsanor.bean.LiveSummary;
import com.melsanor.bean.ResourceInfoBean;

import java.util.ArrayList;

import mvp.BaseView;

public interface LiveView extends BaseView {

    void hideLoading();
    void showLiveInfo(ElementDataBean liveShow, LiveSummary liveSummary);
    void showStudents(boolean isReplay, int totalNum, ArrayList<LiveStudent> students);
    void showContent();
    void showResource(ResourceInfoBean bean);
}
