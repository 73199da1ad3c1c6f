/*
 * Questionnaire adapter that can fold down to one row: while expanded is false only one content
 * item is counted, setExpanded toggles this and redraws, and it supplies its own head layout.
 */
package com.melsanor.adapter;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.model.SessionData;

import app.callbacks.BooleanCallback;

public class ElementInAdapter extends ElementQuestionnaireAdapter {

    private boolean expanded;

    public ElementInAdapter(BaseActivity activity, SessionData session, int cardHeight, boolean isPreview, boolean expanded, BooleanCallback emptyListener, ClickCallback callback) {
        super(activity, null, session, cardHeight, isPreview, emptyListener, callback);
        this.expanded = expanded;
    }

    /**
     * @return 收起时只显示一项
     */
    @Override
    protected int getContentCount() {
        if (!expanded) {
            return 1;
        }
        return super.getContentCount();
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.include_element_item_in_head;
    }

    @Override
    protected boolean hasMultipleQuestions() {
        // Null or one to two questions count as single; three or more count as multiple.
        return questions != null && questions.size() > 2;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // A full refresh is used because the item count can jump between one and all items.
        notifyDataSetChanged();
    }
}
