/*
 * Drives an edit screen for one live-show element: loadElement fetches it through the data source
 * and fills the view, saveElement writes the user's edits into the held LiveShowBean and sends it,
 * and setRequire and openGroupSession act on the same bean. view and model are inherited from
 * BasePresenter. Saving, setRequire and openGroupSession do nothing until a bean has arrived.
 */
package app.element6;

import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.LiveShowBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.CourseNavigator;

import org.greenrobot.eventbus.EventBus;
import app.holder.ElementRenameEvent;

import conversion.FlagConverter;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

public class LiveEditPresenter extends BasePresenter<LiveEditView, ElementDataSource> {
    private String elementId;
    /**
     * Replaced on each successful load; edits are applied to it in place before saving.
     */
    private LiveShowBean liveShow;

    @Override
    protected ElementDataSource createDataSource() {
        return new NetworkElementDataSource();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    public String getParentId() {
        return liveShow == null ? null : liveShow.parentId;
    }

    public void openGroupSession() {
        if (liveShow == null) {
            return;
        }
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        // The element's parent ID becomes the group ID and its required flag is converted to text
        // for the session settings screen opened with request code 1001.
        group.groupInfo.groupId = liveShow.parentId;
        SessionData session = new SessionData();
        session.sessionInfo = new SessionInfo();
        session.sessionInfo.sessionType = 18;
        session.sessionInfo.is_require = FlagConverter.toText(liveShow.isRequire);
        CourseNavigator.openSessionSettings(view.getActivity(), group, session, 1001);
    }

    public void loadElement(String elementId, final boolean isShowResource) {
        this.elementId = elementId;
        ApiCallbackHelper.showLoading(view);
        model.loadElement(elementId, isShowResource, new DataCallback<NetworkElementDataSource.ElementLoadResult>() {
            @Override
            public void failure(String code, String msg) {
            }

            @Override
            public void success(NetworkElementDataSource.ElementLoadResult elementLoadResult) {
                // A view that is gone or an empty result leaves everything unchanged.
                if (view == null || elementLoadResult == null) {
                    return;
                }
                //更新直播Bean
                if (elementLoadResult.liveShow != null) {
                    liveShow = elementLoadResult.liveShow;
                    //更新资源信息
                    if (isShowResource && liveShow.setup != null && "1".equals(liveShow.setup.live_type)) {
                        view.showResourceInfo(elementLoadResult.resourceInfo);
                    }
                    view.setTypeName(liveShow.getTypeName());
                    view.setTitle(liveShow.title);
                    view.setDesc(liveShow.desc);
                    view.refreshContent();
                }
            }

            @Override
            public void end() {
                // When the view already reports loaded data, the loading indicator and save button
                // are left as they are.
                if (view != null && !view.isDataLoaded()) {
                    ApiCallbackHelper.hideLoading(view);
                    view.setSaveEnabled(true);
                }
            }
        });
    }

    //开始保存
    public void saveElement() {
        if (liveShow == null) {
            return;
        }
        ApiCallbackHelper.showLoading(view);
        //保存输入标题
        String inputName = view.getTitle();
        if (inputName != null) {
            liveShow.title = inputName;
        }
        //保存描述
        String inputDesc = view.getDesc();
        if (inputDesc != null) {
            liveShow.desc = inputDesc;
        }
        //保存直播类型
        String inputType = view.getTypeName();
        if (inputType != null) {
            if (liveShow.setup == null) {
                // Created on demand so a type name can be stored for a bean loaded without setup.
                liveShow.setup = new ElementSetupBean();
            }
            liveShow.setup.type_name = inputType;
        }
        //执行保存逻辑
        model.saveElement(elementId, liveShow, view.getBindResourceId(), view.getUnbindResourceId(), new DataCallback<String>() {
            @Override
            public void failure(String code, String msg) {
            }

            @Override
            public void success(String s) {
                if (view == null) {
                    return;
                }
                // Tells listeners the element's new title and description, then passes the element
                // ID to TeacherConfig.requestElement.
                EventBus.getDefault().post(new ElementRenameEvent(elementId, liveShow.title, liveShow.desc));
                ApiCallbackHelper.showSuccess(view);
                TeacherConfig.requestElement(elementId);
            }

            @Override
            public void end() {
                ApiCallbackHelper.hideLoading(view);
            }
        });
    }

    public void setRequire(boolean isRequire) {
        // Equal values return early, so the view is notified only on an actual change.
        if (liveShow == null || isRequire == liveShow.isRequire) {
            return;
        }
        liveShow.isRequire = isRequire;
        view.notifyRequireChanged();
    }
}
