/*
 * Shows one row per game result under a header supplied by SessionShowBaseAdapter, for the list
 * screen SessionShowSingleListActivity. Rows of view type -12 get a GameViewHolder inflated here,
 * and every other view type falls back to the holder built by the base adapter. On binding, each
 * game row takes dataList at position - 1, sets its label from the game id and passes the result
 * array to LinearLayoutArray. A row with no results is hidden.
 */
package com.melsanor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.SessionShowSingleListActivity;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.GameResult;
import com.melsanor.view.LinearLayoutArray;

/**
 * 游戏结果列表 适配器
 */
public class SessionShowGameAdapter extends SessionShowBaseAdapter<GameResult> {

    /**
     * Holds one game row. Its two views are looked up once when the row is inflated, so binding
     * does no view searches.
     */
    public static class GameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinearLayoutArray answerArray;

        public GameViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name);
            answerArray = itemView.findViewById(R.id.ll_array);
        }

    }

    public SessionShowGameAdapter(SessionShowSingleListActivity activity, RecyclerView recyclerView, String sessionId) {
        super(activity, recyclerView, sessionId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case -12:
                GameViewHolder gameHolder = (GameViewHolder) holder;
                // Position 0 is the header, so adapter position 1 reads dataList[0].
                GameResult gameResult = dataList.get(position - 1);
                if (gameResult != null && gameResult.gameResultArr != null && !gameResult.gameResultArr.isEmpty()) {
                    // Visibility is set back to VISIBLE on purpose, because a recycled holder may
                    // still be GONE from an earlier empty result.
                    holder.itemView.setVisibility(View.VISIBLE);
                    // The label is built from the game id turned into text, so gameId 7 is passed
                    // to the helper as "7".
                    gameHolder.nameText.setText(SessionDisplayHelper.getGameScoreLabel(activity, String.valueOf(gameResult.gameInfo.gameId)));
                    gameHolder.answerArray.setGameResults(gameResult.gameResultArr);
                    return;
                }
                // A null entry, a null result array or an empty one hides the row instead of
                // binding it.
                holder.itemView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base holder is always built first, so header and footer types keep working; for type
        // -12 it is thrown away.
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType != -12) {
            return holder;
        }
        View itemView = inflater.inflate(R.layout.adapter_session_show_game, parent, false);
        return new GameViewHolder(itemView);
    }
}
