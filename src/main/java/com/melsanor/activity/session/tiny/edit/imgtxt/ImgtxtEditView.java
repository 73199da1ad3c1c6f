/*
 * Declares the screen callbacks the presenter uses for loaded data, load and save errors, resource
 * info, opening a resource, and a completed save.
 */
package com.melsanor.activity.session.tiny.edit.imgtxt;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceInfoBean;

import mvp.BaseView;

public interface ImgtxtEditView extends BaseView {

    void showLoadError();

    void showElementData(ElementDataBean data);

    void showResourceInfo(ResourceInfoBean data);

    void openResource(String imgTxtId);

    void showSaveError(String code, String msg);

    void onSaveSucceeded();
}
