/*
 * Exam version of the questionnaire adapter: sets displayMode to 10 at construction and uses the
 * exam header layout, leaving all other behavior to the parent.
 */
package com.melsanor.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.session.normal.show.SessionShowSingleListActivity;

public class SessionShowExaminationAdapter extends SessionShowQuestionnaireBaseAdapter {

    public SessionShowExaminationAdapter(SessionShowSingleListActivity activity, RecyclerView recyclerView, String sessionId) {
        super(activity, recyclerView, sessionId);
        displayMode = 10;
    }

    @Override
    protected int getHeaderLayoutId(){
        return R.layout.adapter_session_show_head_exam;
    }
}
