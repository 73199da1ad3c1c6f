/*
 * Builds the private-message composer: a divider, an input bar with the edit text and emoji,
 * action and send buttons, and a frame below it that hosts either the emoticon picker or the
 * action panel, each created lazily on first use. The keyboard and the two panels take turns in
 * the same space: showing a panel hides the keyboard and pins the frame to the last measured
 * keyboard height, while showKeyboard hides the frame. A window-insets consumer records the
 * navigation bar and keyboard heights and sets the input bar's bottom padding to match the current
 * state. Each switch is reported to the OnAllowStateChangedListener after a short delay.
 * InputTextWatcher calls back into this class to toggle the send button and to save a debounced
 * draft, and the host must forward activity results and call releaseDraftTask.
 */
package com.melsanor.activity.im.pm.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;

import com.library.util.NumberUtil;
import com.library.util.OS;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.activity.im.pm.PrivateMessageChatActivity;
import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.activity.im.pm.bean.MsgSticker;
import com.melsanor.activity.im.pm.view.emoji.EmoticonPickerView;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.MsgDraft;
import com.melsanor.dao.MsgDraftDao;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.DelayedBatcher;
import com.melsanor.util.WindowInsetsUtil;

import app.resource.LanguageResources;

import privatemessage.MessageSender;
import privatemessage.OnAllowStateChangedListener;
import privatemessage.PrivateMessageManager;

import emoji.OnTagActionListener;

public class PrivateMessageInputPanel extends LinearLayout implements View.OnClickListener, OnTagActionListener {

    private View inputBarView;
    private FrameLayout panelContainer;

    private ImageView emojiButton;
    private ImageView actionButton;
    private TextView sendButton;
    /**
     * Package-private so InputTextWatcher can read and edit the text and selection directly.
     */
    EditText inputEditText;

    /**
     * Both are written by the insets consumer; imeHeight is 0 until the keyboard has been seen
     * once and then keeps the last visible keyboard height after the keyboard closes.
     */
    private int navigationBarHeight;
    private int imeHeight;

    /**
     * Gets (true, false) when a panel is shown, (true, true) when the keyboard is shown and
     * (false, false) after resetPanels.
     */
    private OnAllowStateChangedListener panelListener;

    // action panel, like 'take photo'
    private PrivateMessageActionPanel actionPanel;
    // emojis
    private EmoticonPickerView emoticonPanel;

    // saving draft
    DelayedBatcher<String> draftSaveTask;
    /**
     * Fetched lazily on the first saveDraft, as is sessionId when it is empty.
     */
    private MsgDraftDao msgDraftDao;
    private String sessionId;

    /**
     * The caret is moved to the end of the text only on the first showKeyboard, so restored text
     * gets the caret at its end while later taps keep the user's position.
     */
    private boolean cursorInitialized;

    public PrivateMessageInputPanel(Context context) {
        super(context);
        initLayout(context);
    }

    public PrivateMessageInputPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public PrivateMessageInputPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public void setInputPanelChangeListener(OnAllowStateChangedListener onAllowStateChangedListener) {
        panelListener = onAllowStateChangedListener;
    }

    /**
     * The order matters: resetPanels at the end touches both the input bar and panelContainer, so
     * both must already exist. At that point navigationBarHeight is still 0, so the bar keeps its
     * original padding until insets arrive.
     */
    protected void initLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        // 输入框区域
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Grey2));
        LinearLayout.LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.public_line_height_08));
        addView(divider, dividerLp);
        initInputView();

        panelContainer = new FrameLayout(context);
        LinearLayout.LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(panelContainer, containerLp);

        resetPanels();
    }

    public String getInputText() {
        return inputEditText.getText().toString();
    }

    public void setInputText(String text) {
        inputEditText.setText(text);
    }

    // init views in input bar such as input box / send button
    private void initInputView() {
        inputBarView = LayoutInflater.from(getContext()).inflate(R.layout.partial_private_message_input, this, false);
        // remember the original bottom padding
        inputBarView.setTag(com.melsanor.support.ui.R.id.padding_bottom_tag, inputBarView.getPaddingBottom());
        addView(inputBarView);
        inputEditText = inputBarView.findViewById(R.id.et_chat_input_message);
        emojiButton = inputBarView.findViewById(R.id.iv_chat_input_emoji);
        actionButton = inputBarView.findViewById(R.id.iv_chat_input_action);
        sendButton = inputBarView.findViewById(R.id.tv_chat_input_send);
        sendButton.setText(LanguageResources.getString(R.string.send));
        emojiButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Returning false leaves the touch to the EditText for caret placement after showKeyboard
        // has closed any panel.
        inputEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showKeyboard();
            }
            return false;
        });
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
    }

    /**
     * Text made only of blanks counts as empty. The send and action buttons swap places, so
     * exactly one of them is visible.
     */
    final void updateSendButtonVisibility() {
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(inputEditText.getText().toString()))) {
            sendButton.setVisibility(VISIBLE);
            actionButton.setVisibility(GONE);
        } else {
            sendButton.setVisibility(GONE);
            actionButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Only has an effect when the panel is hosted by PrivateMessageChatActivity; it runs before
     * each switch between keyboard and panels.
     */
    private void notifyChatActivity() {
        Activity activity = ActivityUtil.getActivity(getContext());
        if (activity instanceof PrivateMessageChatActivity) {
            ((PrivateMessageChatActivity) activity).resetListLayout();
        }
    }

    /**
     * hideKeyboard runs first so the frame is pinned to the keyboard height before the panel fills
     * it. Bar padding drops to 0 because the frame now sits between the bar and the bottom edge.
     */
    private void showActionPanel() {
        notifyChatActivity();
        hideKeyboard();
        // 加载Action面板
        panelContainer.setVisibility(VISIBLE);
        setInputBarBottomPadding(0);

        resetEmojiIcon();

        if (actionPanel == null) {
            actionPanel = new PrivateMessageActionPanel(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            panelContainer.addView(actionPanel, layoutParams);
        } else {
            actionPanel.setVisibility(VISIBLE);
        }
        OS.delayRun(() -> {
            if (panelListener != null) {
                panelListener.onAllowStateChanged(true, false);
            }
        }, 100);
    }

    /**
     * The hide icon marks that the next emoji tap returns to the keyboard (see onClick). The edit
     * text is focused again after hideKeyboard cleared it, so onTagSelected still has a selection
     * to insert at.
     */
    private void showEmoticonPanel() {
        // update icon
        emojiButton.setImageResource(R.drawable.ic_chat_emoji_hide);

        notifyChatActivity();
        hideKeyboard();
        // 加载Emoji面板
        panelContainer.setVisibility(VISIBLE);
        setInputBarBottomPadding(0);
        hideActionPanel();
        inputEditText.requestFocus();

        if (emoticonPanel == null) {
            emoticonPanel = new EmoticonPickerView(getContext());
            FrameLayout.LayoutParams emoticonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            panelContainer.addView(emoticonPanel, emoticonLayoutParams);
            emoticonPanel.setTagActionListener(this);
            // The picker is sized to the keyboard height only once a keyboard has been measured;
            // otherwise it keeps its own height.
            if (imeHeight > 0) {
                emoticonPanel.setPanelHeight(imeHeight);
            }
        } else {
            emoticonPanel.setVisibility(VISIBLE);
        }
        OS.delayRun(() -> {
            if (panelListener != null) {
                panelListener.onAllowStateChanged(true, false);
            }
        }, 100);
    }

    /**
     * make all panels in a gone state
     */
    private void resetPanels() {
        // The frame is gone here, so the bar is padded by the navigation bar height to stay clear
        // of it.
        hideKeyboard();
        resetEmojiIcon();
        hideActionPanel();
        panelContainer.setVisibility(GONE);
        setInputBarBottomPadding(navigationBarHeight);
        if (panelListener != null) {
            panelListener.onAllowStateChanged(false, false);
        }
    }

    private void hideActionPanel() {
        if (actionPanel != null) {
            actionPanel.setVisibility(GONE);
        }
    }

    private void resetEmojiIcon() {
        // Change emoji icon
        emojiButton.setImageResource(R.drawable.ic_chat_emoji_show);
        if (emoticonPanel != null) {
            emoticonPanel.setVisibility(GONE);
        }
    }

    /**
     * The result is whether either panel was visible when called, taken before the reset. When not
     * immediate, the reset runs after the double-tap timeout, so the panels stay on screen until
     * then.
     */
    public boolean closePanels(boolean immediate) {
        boolean isShowing = (emoticonPanel != null && emoticonPanel.getVisibility() == VISIBLE);
        if (!isShowing) {
            isShowing = (actionPanel != null && actionPanel.getVisibility() == VISIBLE);
        }

        if (immediate) {
            resetPanels();
        } else {
            OS.delayRun(() -> {
                resetPanels();
            }, ViewConfiguration.getDoubleTapTimeout());
        }
        return isShowing;
    }

    private void hideKeyboard() {
        // Pins the frame to the last keyboard height before the keyboard goes, so a panel shown
        // next takes the same space and the list above does not jump.
        if (imeHeight > 0) {
            panelContainer.setMinimumHeight(imeHeight);
            if (emoticonPanel != null) {
                emoticonPanel.setPanelHeight(imeHeight);
            }
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        inputEditText.clearFocus();
    }

    /**
     * The minimum height is cleared and the frame hidden before focusing, so the keyboard replaces
     * the panel area instead of stacking on it.
     */
    public void showKeyboard() {
        notifyChatActivity();
        panelContainer.setMinimumHeight(0);
        resetEmojiIcon();
        hideActionPanel();
        panelContainer.setVisibility(GONE);
        inputEditText.requestFocus();
        if (!cursorInitialized) {
            inputEditText.setSelection(inputEditText.getText().length());
            cursorInitialized = true;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, 0);

        OS.delayRun(() -> {
            if (panelListener != null) {
                panelListener.onAllowStateChanged(true, true);
            }
        }, 200);
    }

    /**
     * The bottom padding is the stored original plus the given amount; left and right padding are
     * always forced to 0.
     */
    private void setInputBarBottomPadding(int additionalPadding) {
        inputBarView.setPadding(0, inputBarView.getPaddingTop(), 0,
                NumberUtil.parseInt(inputBarView.getTag(com.melsanor.support.ui.R.id.padding_bottom_tag)) + additionalPadding);
    }

    /**
     * Results are forwarded only once the action panel exists; before it is first shown they are
     * dropped.
     */
    public void handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (actionPanel != null) {
            actionPanel.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Keeps at most one draft row per session id with session type 0, found with unique(). Runs
     * from InputTextWatcher's batcher about 600 ms after edits. Empty text deletes the row,
     * otherwise it is inserted or replaced with the current time. Database exceptions are printed
     * and swallowed.
     */
    protected void saveDraft() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = PrivateMessageManager.getCurrentSessionId(getContext());
        }
        if (msgDraftDao == null) {
            msgDraftDao = DaoManager.INSTANCE.getUserDaoSession().getMsgDraftDao();
        }
        MsgDraft msgDraft = msgDraftDao.queryBuilder().where(MsgDraftDao.Properties.SessionId.eq(sessionId),
                MsgDraftDao.Properties.SessionType.eq(0)).unique();
        if (msgDraft == null) {
            msgDraft = new MsgDraft();
            msgDraft.sessionId = sessionId;
            msgDraft.sessionType = 0;
        }
        msgDraft.time = System.currentTimeMillis();
        msgDraft.content = inputEditText.getText().toString();
        try {
            if (TextUtils.isEmpty(msgDraft.content)) {
                msgDraftDao.delete(msgDraft);
            } else {
                msgDraftDao.insertOrReplace(msgDraft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // While the keyboard is up, its height is remembered and the bar is padded by the combined
        // keyboard and navigation bar inset so it sits above the keyboard. Otherwise the padding
        // is 0 when a panel fills the bottom, or the navigation bar height when nothing does.
        WindowInsetsUtil.setWindowInsetsConsumer(this, windowInsets -> {
            navigationBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            if (WindowInsetsUtil.isImeVisible(windowInsets)) {
                imeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                setInputBarBottomPadding(windowInsets.getInsets(WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.navigationBars()).bottom);
            } else {
                setInputBarBottomPadding(panelContainer.getVisibility() == VISIBLE ? 0 : navigationBarHeight);
            }
        });
        WindowInsetsUtil.requestInsets(this);
    }

    @Override
    public void onClick(View v) {
        // Each button toggles: a hidden or not-yet-created panel is shown, and a visible one gives
        // way to the keyboard.
        if (v == emojiButton) {
            if (emoticonPanel == null || emoticonPanel.getVisibility() == GONE) {
                showEmoticonPanel();
            } else {
                showKeyboard();
            }
        } else if (v == actionButton) {
            if (actionPanel == null || actionPanel.getVisibility() == GONE) {
                showActionPanel();
            } else {
                showKeyboard();
            }
        } else if (v == sendButton) {
            // The text is sent as typed, not trimmed. Clearing it afterwards fires
            // InputTextWatcher, which brings back the action button and schedules a save that
            // deletes the draft.
            String content = inputEditText.getText().toString();
            Msg msg = Msg.newInstance();
            msg.setSessionId(PrivateMessageManager.getCurrentSessionId(getContext()));
            msg.setType(1);
            msg.setContent(content);

            MessageSender.getInstance().sendMessage(msg);
            inputEditText.setText("");
        }
    }

    // 选择emoji接口响应
    @Override
    public void onTagSelected(String tag) {
        Editable editable = inputEditText.getText();
        // The "/DEL" tag is turned into a backspace key event, so deletion follows the EditText's
        // own key handling.
        if (tag.equals("/DEL")) {
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // A negative selection (no cursor) is clamped to 0 and a backward selection is put in
            // order; the selected text is replaced by the tag.
            int start = inputEditText.getSelectionStart();
            int end = inputEditText.getSelectionEnd();
            editable.replace(Math.max(0, Math.min(start, end)), Math.max(0, Math.max(start, end)), tag);
        }
    }

    // Sends the picked sticker as a message
    @Override
    public void onTagReplaced(String originTag, String newTag) {
        Msg msg = MsgSticker.newInstance(originTag, newTag);
        msg.setSessionId(PrivateMessageManager.getCurrentSessionId(getContext()));
        MessageSender.getInstance().sendMessage(msg);
    }

    /**
     * Cancels any pending draft save; the next text change creates a new batcher through
     * InputTextWatcher.
     */
    public void releaseDraftTask() {
        if (draftSaveTask != null) {
            draftSaveTask.cancel();
            draftSaveTask = null;
        }
    }
}
