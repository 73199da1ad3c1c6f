/*
 * Screen-side contract the photo list presenter drives: it pushes session info, photos and
 * restored settings into the screen, and reads back the current sort and show types as strings
 * when requesting photos or saving.
 */
package db;

import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;

import java.util.HashMap;
import java.util.List;

import mvp.BaseView;

public interface PhotoListView extends BaseView {

    void setSortType(int sortType);

    void dismissLoading();

    void showPhotos(List<ElementPhotoCartBean> photoCartBeans, boolean refresh);

    void refreshSettingsView();

    void setShowType(int showType);

    //获取排序类型
    String getSortType();

    void showSessionInfo(GroupData groupData, SessionData sessionData, HashMap<String, String> dataMap);

    //获取图片展示类型
    String getShowType();

    //准备保存
    void prepareSave();
}
