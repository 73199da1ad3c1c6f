/*
 * Chat screen with one user, whose id PrivateChatPresenter reads from the starting intent. The
 * activity is the PrivateChatView: the presenter sends it the message list and the counts of older
 * or newer messages, which go on to PrivateMessageChatAdapter, along with the title, the loading
 * state and requests to scroll or focus the input. PrivateMessageInputPanel holds the typed text,
 * the emoji and photo panels and the results of activities it starts. The presenter is attached
 * after the layout is set, and in onDestroy it is detached and destroyed after the input panel
 * releases its draft task.
 */
package com.melsanor.activity.im.pm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.im.pm.adapter.PrivateMessageChatAdapter;
import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.activity.im.pm.view.PrivateMessageInputPanel;

import java.util.List;

import app.chat.PrivateChatPresenter;
import app.chat.PrivateChatView;

/**
 * The private chat with one user, whose id comes in the "id" extra: the history, new messages as
 * they arrive, and the input bar with emoji and photo panels.
 */
public class PrivateMessageChatActivity extends BaseActivity implements PrivateChatView {

    private PrivateChatPresenter presenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PrivateMessageChatAdapter adapter;
    private PrivateMessageInputPanel inputPanel;

    /**
     * Without an Activity context the intent needs FLAG_ACTIVITY_NEW_TASK, which Android requires
     * to start an activity from a non-Activity context.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PrivateMessageChatActivity.class);
        intent.putExtra("id", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built from the intent before the layout exists; attachView and
        // loadInitialData wait until after setContentView.
        presenter = new PrivateChatPresenter(getIntent());
        setContentView(R.layout.activity_private_message_chat);
        presenter.attachView(this);
        presenter.loadInitialData();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_private_chat);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's back arrow goes through onBackPressed rather than finish, so an open panel
        // is closed first.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        recyclerView = findViewById(R.id.rv_private_chat);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PrivateMessageChatAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        inputPanel = findViewById(R.id.input_private_chat);
    }

    public PrivateChatPresenter getPresenter() {
        return presenter;
    }

    /**
     * Keeps the newest message in sight while a panel opens under the list.
     */
    public void resetListLayout() {
        // The scroll is posted so it runs after the layout change already pending on the list,
        // once the list has its new height.
        recyclerView.post(this::scrollToBottom);
    }

    @Override
    public void onBackPressed() {
        // closePanels returning true means a panel was open and has been closed; that press is
        // used up and the screen stays open.
        if (inputPanel != null && inputPanel.closePanels(true)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the input panel; no request code is handled here.
        inputPanel.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The draft task is released before the presenter is detached and destroyed, and all of it
        // happens before super.onDestroy.
        inputPanel.releaseDraftTask();
        presenter.detachView();
        presenter.onDestroy();
        super.onDestroy();
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getInputText() {
        return inputPanel.getInputText();
    }

    @Override
    public void setInputText(String text) {
        inputPanel.setInputText(text);
    }

    @Override
    public void setMessages(List<Msg> messages) {
        adapter.setMessages(messages);
    }

    @Override
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void showLoading() {
        showProgressBar();
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void scrollToBottom() {
        // An empty list is left alone, since there is no last position to scroll to.
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onOlderMessagesLoaded(int count) {
        adapter.prependMessages(count);
    }

    @Override
    public void notifyNewMessages(int count) {
        adapter.appendMessages(count);
    }

    @Override
    public void notifyMessageChanged(int index) {
        adapter.notifyMessageChanged(index);
    }

    @Override
    public void notifyMessageInserted() {
        adapter.notifyLastInserted();
    }

    @Override
    public void setLoadMoreState(int state) {
        adapter.setFooterState(state);
    }

    @Override
    public boolean isNearBottom() {
        // Counts as near the bottom when the last visible row is one of the last two: with 20
        // items, a last visible position of 18 or 19 returns true and 17 returns false.
        return layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2;
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void focusInput() {
        inputPanel.showKeyboard();
    }
}
