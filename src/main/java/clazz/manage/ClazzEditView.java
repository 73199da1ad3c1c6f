/*
 * View callbacks for the class edit screen; receives the loaded class.
 */
package clazz.manage;

import com.melsanor.bean.Clazz;

import mvp.BaseView;

public interface ClazzEditView extends BaseView {

    void onClazzLoaded(Clazz clazz);

}
