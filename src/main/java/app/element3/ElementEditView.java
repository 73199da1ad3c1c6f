/*
 * Screen contract the editor presenter drives: element data with an editable flag, image
 * resources, messages, the read-only template view, and an unsaved-changes query.
 */
package app.element3;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.resource.ResourceImageBean;

import java.util.List;

import mvp.BaseView;

public interface ElementEditView extends BaseView {
    void showMessage(String text, boolean cancelEnabled);

    void setElementData(ElementDataBean roleDataBean, boolean isOverride);

    void setResources(List<ResourceImageBean> images);

    void showTemplateView();

    boolean hasUnsavedChanges();
}
