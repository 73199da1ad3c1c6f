/*
 * Lets the presenter read the user's title, description, type name and resource binding IDs, and
 * push loaded data, loading state and change notices to the screen.
 */
package app.element6;

import com.melsanor.bean.ResourceInfoBean;

import mvp.BaseView;

public interface LiveEditView extends BaseView {

    boolean isDataLoaded();

    void setSaveEnabled(boolean flag);

    String getUnbindResourceId();

    String getBindResourceId();

    void setTypeName(String typeName);

    void setTitle(String title);

    void setDesc(String desc);

    String getTypeName();

    void notifyRequireChanged();

    void refreshContent();

    void showResourceInfo(ResourceInfoBean resourceInfo);

    String getDesc();

    String getTitle();
}
