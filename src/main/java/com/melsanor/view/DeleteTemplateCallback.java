/*
 * Callback for the template delete request, bound to one HomeworkAiFeedbackView and the template
 * being deleted. It shows the host activity's progress bar while the request runs, does nothing on
 * failure, and on success moves the selection away from the deleted template before removing it
 * from the view's list and adapter.
 */
package com.melsanor.view;

import com.library.base.BaseActivity;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplate;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

class DeleteTemplateCallback extends ApiCallback {
    final AiFeedbackTemplate template;
    final HomeworkAiFeedbackView view;

    DeleteTemplateCallback(HomeworkAiFeedbackView view, AiFeedbackTemplate template) {
        super();
        this.view = view;
        this.template = template;
    }

    @Override
    protected void start() {
        if(this.view.activity instanceof BaseActivity) {
            ((BaseActivity) this.view.activity).showProgressBar();
        }
    }

    @Override
    public void end() {
        if(this.view.activity instanceof BaseActivity) {
            ((BaseActivity) this.view.activity).hideProgressBar();
        }
    }

    @Override
    public void failure(String errCode, String errMsg, String serverMsg) {

    }

    @Override
    public void success(String code, String message, ApiObj apiObj) {
        // If the deleted template was selected, switch to the "-1" template first, so its weights
        // load and the delete button updates before the tag disappears.
        if(this.template.id.equals(this.view.selectedTemplateId)) {
            this.view.setTemplate(this.view.findTemplate("-1"));
        }

        // The templates list stays null until setTemplates runs, so it is guarded, while the
        // adapter always exists.
        if(this.view.templates != null) {
            if(this.view.templates.contains(this.template)) {
                this.view.templates.remove(this.template);
            }
        }

        this.view.templateAdapter.remove(this.template);
    }
}
