/*
 * Sets up the shared TQBaseActivity editor for type 2 sessions. It sets the type before base
 * creation and fills a missing type and title. It also shows a guide card, supplies the toolbar
 * title and discard message, and opens the talk content editor for new questions.
 */
package com.melsanor.activity.session.normal.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.bean.RthBean;

import java.util.List;

/**
 * 用户提问
 */
public class QuestionActivity extends TQBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything the base class reads during that call sees
        // type 2.
        sessionType = 2;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void prepareSessionData() {
        super.prepareSessionData();
        // An unset type of 0 becomes 2 before the title lookup, and initSetup runs after the
        // defaults are filled.
        if (sessionData.sessionInfo.sessionType == 0) {
            sessionData.sessionInfo.sessionType = 2;
        }
        if (TextUtils.isEmpty(sessionData.sessionInfo.sessionTitle)) {
            sessionData.sessionInfo.sessionTitle = SessionDisplayHelper.getSessionTitle(activity, sessionData.sessionInfo.sessionType);
        }
        sessionData.sessionInfo.initSetup();
    }

    @Override
    protected void initHeaderExtras() {
        super.initHeaderExtras();
        // Shows the first card for view type "021" whose target_id equals "0210001"; with no cards
        // at all it returns early.
        List<RthBean> items = RthDataManager.getCardsByViewType("021");
        if (items == null || items.isEmpty()) {
            return;
        }
        RthBean data = null;
        for (RthBean item : items) {
            // Like the null-safe comparison elsewhere, a card with a null target_id is
            // skipped.
            if ("0210001".equals(item.target_id)) {
                data = item;
                break;
            }
        }
        if (data != null) {
            publicGuideView.setVisibility(View.VISIBLE);
            publicGuideView.addCard(data);
            publicGuideView.showFirst();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return LanguageResources.getString(R.string.Q_A);
    }

    @Override
    protected String getDiscardMessage() {
        return LanguageResources.getString(R.string.Your_changes_have_not_been_saved_Discard_changes_q_a);
    }

    @Override
    protected void onAddQuestionClick() {
        // Opens the talk content editor on the current sessionData with an edit title and a topic
        // hint.
        ActivityNavigator.openTalkContent(
                activity,
                sessionData,
                null,
                LanguageResources.getString(R.string.title_edit_question),
                LanguageResources.getString(R.string.Please_enter_QA_Topic),
                5,
                true
        );
    }
}
