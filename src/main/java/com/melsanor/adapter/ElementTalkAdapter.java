/*
 * Interview question list built on the questionnaire adapter. Each question row shows a coloured
 * "Qn." label and its title. Unless readOnly is set, a row tap opens the talk content through
 * CourseNavigator and the arrow gets a MoreClickListener. The second constructor delegates to the
 * first with session.questionArr, then stores the session, titles, result flag and empty-state
 * listener that the click handler uses.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SessionData;
import com.melsanor.util.CourseNavigator;

import app.callbacks.BooleanCallback;

import java.util.List;

/**
 * Description: 访谈列表适配器
 */
public class ElementTalkAdapter extends ElementQuestionnaireAdapter {

    /**
     * Set only by the session constructor; with the list-only constructor they stay null and false
     * when a row is opened.
     */
    private String sessionTitle;
    private String sessionCode;
    private boolean showResult;

    public ElementTalkAdapter(BaseActivity activity, List<QuestionData> questions, int cardHeight, boolean isPreview) {
        super(activity, questions, cardHeight, isPreview);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new ItemTalkHolder(activity, parent);
    }

    @Override
    protected void bindQuestionHolder(RecyclerView.ViewHolder holder, QuestionData data, int position, int qIndex) {
        ItemTalkHolder itemTalkHolder = (ItemTalkHolder) holder;
        // Writes the 1-based number back into the question model, so the question at qIndex 0 is
        // stored and shown as 1, "Q1.".
        data.questionInfo.questionIndex = qIndex+1;
        itemTalkHolder.numberView.setText("Q" + (qIndex+1) + ".");
        SessionDisplayHelper.applyQuestionTextColor(activity, itemTalkHolder.numberView, qIndex);
        itemTalkHolder.nameView.setText(data.questionInfo.questionTitle);

        if (!readOnly) {
            holder.itemView.setOnClickListener(new TalkItemClickListener(data));
            itemTalkHolder.arrowView.setOnClickListener(new MoreClickListener(itemTalkHolder.itemView, data));
        }
        // The last question hides its divider with INVISIBLE, which keeps its row height the same
        // as the others.
        if (qIndex == questions.size() - 1) {
            itemTalkHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            itemTalkHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    public static class ItemTalkHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView numberView;
        public ImageView arrowView;
        public View divider;

        public ItemTalkHolder(Activity activity, ViewGroup root) {
            super(LayoutInflater.from(activity).inflate(R.layout.adapter_element_talk_item, root, false));
            nameView = itemView.findViewById(R.id.session_talk_name);
            numberView = itemView.findViewById(R.id.session_talk_number);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            // The divider id comes from the framework module's resources, not from this app's R.
            divider = itemView.findViewById(com.melsanor.foundation.framework.R.id.public_view);
        }
    }

    private class TalkItemClickListener implements View.OnClickListener {

        private QuestionData data;

        public TalkItemClickListener(QuestionData data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Opens the content with the session, question and titles held by the adapter.
            CourseNavigator.openTalkContent(activity, session, data, sessionTitle, sessionCode, 5, showResult);
        }
    }

    public ElementTalkAdapter(BaseActivity activity, SessionData session, int cardHeight,
                              String sessionTitle, String sessionCode, boolean showResult, boolean isPreview, BooleanCallback emptyListener) {
        // session must be non-null, since its questionArr is read before any field is set.
        this(activity, session.questionArr, cardHeight, isPreview);
        this.session = session;
        this.sessionTitle = sessionTitle;
        this.sessionCode = sessionCode;
        this.showResult = showResult;
        this.emptyStateListener = emptyListener;
    }
}
