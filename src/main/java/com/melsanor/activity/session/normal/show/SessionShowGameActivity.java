/*
 * Result screen for a game session, built on the single-list base. The left button is hidden and
 * the right one shares the session. Each bound session's per-item results, followed by the total
 * row when present, become the adapter's data.
 */
package com.melsanor.activity.session.normal.show;

import android.view.View;

import com.melsanor.R;
import com.melsanor.adapter.SessionShowGameAdapter;
import com.melsanor.model.GameResult;
import com.melsanor.model.GameResultData;
import com.melsanor.model.SessionData;

import java.util.List;

import app.resource.LanguageResources;

/**
 * 群组-活动-游戏 结果页
 */
public class SessionShowGameActivity extends SessionShowSingleListActivity<GameResult> {
    private List<GameResult> gameResults;

    @Override
    protected void initView() {
        super.initView();
        leftButton.setVisibility(View.GONE);
        rightButton.setText(LanguageResources.getString(R.string.share));
        rightButton.setOnClickListener(v -> share());
    }

    @Override
    protected void initData() {
        // The adapter receives this activity, the list view and the session id.
        adapter = new SessionShowGameAdapter((SessionShowSingleListActivity) activity, recyclerView, sessionId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindSession(SessionData sessionData) {
        // The base class refreshes the header first; its null check does not stop this override,
        // so the null case is checked again here.
        super.bindSession(sessionData);
        if (sessionData == null) {
            return;
        }

        GameResultData gameData = sessionData.gameResult;
        gameResults = gameData.gameResult;
        if (gameResults != null && gameData.gameTotal != null) {
            // The total is appended to the same list held by the session's game data, so it
            // appears as the last row.
            gameResults.add(gameData.gameTotal);     //总分追加到列表末尾
        }

        adapter.setData(gameResults);
    }
}
