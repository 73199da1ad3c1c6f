/*
 * Builds the chat panel of a live session and drives its message list. It inflates one of several
 * layouts, chosen by flag, type and screen size. handleSocketMessage turns raw socket JSON into
 * typed LiveMsgObj items and passes them to a LiveMsgBatchConsumer, which calls back onMessages to
 * fill the adapter and scroll the list. Outgoing text comes from the inline send button or from
 * the editor activity through an EventBus StringBoolHolderS event, and goes to the
 * LiveLibListener. resetLayout creates the consumer, so it must run before any message is
 * dispatched. register and unregister bracket the EventBus subscription.
 */
package com.melsanor.activity.live.live.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.EditTextUtil;
import com.library.util.LanguageUtil;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.activity.live.live.LiveLibListener;
import com.melsanor.activity.live.live.LiveMsgEditTextActivity;
import com.melsanor.activity.live.live.adapter.LiveMsgAdapter;
import com.melsanor.activity.live.live.module.LiveMsgHose;
import com.melsanor.activity.live.live.module.LiveMsgJoin;
import com.melsanor.activity.live.live.module.LiveMsgObj;
import com.melsanor.activity.live.live.module.LiveMsgSystem;
import com.melsanor.bean.LiveLib;
import com.melsanor.business.widget.recycle.RecyclerViewHelper;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.foundation.framework.DisplaySize;

import app.chat.message.AckMessage;
import app.chat.message.AttachMessage;
import app.chat.message.CloseMessage;
import app.chat.message.LikeCountMessage;
import app.chat.message.ParticipateCountMessage;
import app.chat.message.RoomPermissionMessage;
import app.chat.message.TypeMessage;
import app.holder.StringBoolHolderS;
import app.live.msg.LiveMsgBatchConsumer;
import app.resource.LanguageResources;
import app.density.DensityUtil;
import live.layout.LiveLayoutSizes;

import io.BaseJsonResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播聊天消息
 */
public class LiveMsgFrameLayout extends LiveFrameLayout implements LiveMsgBatchConsumer.BatchListener {
    /**
     * Messages handed in through setCacheData; only the reference is kept, and initData gives it
     * to the adapter.
     */
    private List<LiveMsgObj> cacheList;

    private RecyclerView msgRecyclerView;
    private TextView sendEditText;
    private TextView sendButton;
    private LiveMsgAdapter msgAdapter;
    private View messageLayout;
    private ImageView arrowView;
    private ImageView cancelView;
    private TextView linkTextView;
    private View msgRootView;

    /**
     * Cap passed to StringUtil.getMaxStrToPackage for sender names; resetLayout sets it to 10 for
     * Chinese or TW and to 20 for other languages.
     */
    private int maxNameLength = 20;
    /**
     * Text the editor returned without sending; openEditor passes it back to the editor, and a
     * send clears it.
     */
    private String draftText;
    /**
     * Receives outgoing text and link taps; each use checks for null, so these actions do nothing
     * while it is unset.
     */
    private LiveLibListener liveMsgWriter;
    /**
     * Batch consumer recreated on every resetLayout; it delivers queued messages to onMessages.
     */
    private LiveMsgBatchConsumer presenter;
    /**
     * Viewer role; it only decides whether a type 101 message yields a notice (roles 1 and 2).
     */
    private int liveRole;

    public LiveMsgFrameLayout(Context context) {
        super(context);
    }

    public LiveMsgFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMsgFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drops null, e.g. the result of an attach message whose sender role is not 1, 2 or 3.
     */
    private void dispatchMsg(LiveMsgObj msg) {
        if (null == msg) {
            return;
        }
        presenter.enqueue(msg);
    }

    /**
     * Null or empty text is ignored; other text is forwarded as type 1 and the inline field is
     * cleared.
     */
    private void sendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            sendToTransceiver(text, 1);
            sendEditText.setText("");
        }
    }

    /**
     * A single message is appended. Locally sent ones jump to the newest row, and remote ones
     * scroll one row past the last fully visible row. A batch of several replaces the adapter data
     * through setData. An empty batch changes nothing.
     */
    @Override
    public void onMessages(List<LiveMsgObj> objList) {
        final int size = objList.size();
        if (size == 0) {
            return;
        }
        if (size == 1) {
            LiveMsgObj messageObj = objList.get(0);
            msgAdapter.addMessage(messageObj);
            if (messageObj.isLocal) {
                scrollToLatest();
            } else {
                scrollToLastVisible();
            }
        } else {
            msgAdapter.setData(objList);
            scrollToLastVisible();
        }
    }

    /**
     * Caps the inline field at 5 lines and 200 characters. The cached list is handed to the
     * adapter only after the layout mode is set and the adapter is attached.
     */
    @Override
    protected void initData() {
        if (sendEditText != null) {
            sendEditText.setMaxLines(5);
            InputFilter[] filters = {new InputFilter.LengthFilter(200)};
            sendEditText.setFilters(filters);
        }
        if (linkTextView != null) {
            linkTextView.setMaxLines(1);
            linkTextView.setEllipsize(TextUtils.TruncateAt.END);
            linkTextView.setAllCaps(false);
        }

        RecyclerViewHelper.configure(msgRecyclerView, false);
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        msgAdapter = new LiveMsgAdapter(context);
        msgAdapter.setLayoutMode(type, flag);
        msgRecyclerView.setAdapter(msgAdapter);
        msgAdapter.setMessages(cacheList);
    }

    @Override
    protected void setListeners() {
        // A tap anywhere on the message root opens the full editor in the flag layout or on
        // non-compact screens.
        if (flag || !DisplaySize.isCompact()) {
            if (msgRootView != null) {
                msgRootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openEditor();
                    }
                });
            }
        }
        // The inline send button and the expand/collapse icons are wired only when flag is false.
        if (!flag) {
            if (sendButton != null) {
                sendButton.setOnClickListener(this);
            }
            if (arrowView != null) {
                arrowView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanding shows the message area and swaps the arrow for the cancel
                        // icon; the cancel listener below reverses all three.
                        messageLayout.setVisibility(VISIBLE);
                        cancelView.setVisibility(VISIBLE);
                        arrowView.setVisibility(GONE);
                    }
                });
            }
            if (cancelView != null) {
                cancelView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageLayout.setVisibility(GONE);
                        cancelView.setVisibility(GONE);
                        arrowView.setVisibility(VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * findViewById returns null for ids the inflated layout lacks, which is why later code checks
     * these views before use.
     */
    @Override
    protected void findViews() {
        linkTextView = findViewById(R.id.bt_link);
        msgRecyclerView = findViewById(R.id.recyclerView);
        sendEditText = findViewById(R.id.et_send);
        if (sendEditText != null) {
            sendEditText.setHint(LanguageResources.getString(R.string.live_msg_send_hint));
        }
        sendButton = findViewById(R.id.tv_send);
        if (sendButton != null) {
            sendButton.setText(LanguageResources.getString(R.string.send));
        }
        arrowView = findViewById(R.id.iv_arrow);
        cancelView = findViewById(R.id.iv_cancel);
        messageLayout = findViewById(R.id.ll_message);
        msgRootView = findViewById(R.id.rl_msg);
    }

    @Override
    protected int getInflateLayoutId() {
        // Flag true always gives the vertical layout. Otherwise type 1 picks the card layouts and
        // any other type picks the video layouts, each in a compact or pad form. Example: flag
        // false, type 2 on a non-compact screen gives layout_live_msg_h_video_pad.
        if (flag) {
            return R.layout.layout_live_msg_v;
        }
        if (type == 1) {
            if (DisplaySize.isCompact()) {
                return R.layout.layout_live_msg_h_card;
            }
            return R.layout.layout_live_msg_h_card_pad;
        }
        if (DisplaySize.isCompact()) {
            return R.layout.layout_live_msg_h_video;
        }
        return R.layout.layout_live_msg_h_video_pad;
    }

    @Override
    public void resetLayout(int type, boolean flag) {
        super.resetLayout(type, flag);
        // A new consumer replaces the previous one on every call, and the name cap is recomputed
        // from the current language.
        presenter = new LiveMsgBatchConsumer(this);
        maxNameLength = (LanguageUtil.getLanguage() == LanguageUtil.Language.Chinese
                || LanguageUtil.getLanguage() == LanguageUtil.Language.TW) ? 10 : 20;
    }

    public void openEditor() {
        // Pins the requested orientation to the one the configuration currently reports before
        // starting the editor with request code 103 and the saved draft.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LiveMsgEditTextActivity.start(activity, draftText, 103);
    }

    public void handleSocketMessage(String msg, boolean isLocal) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // If the JSON fails to parse, type stays -1. It then falls into the system branch, matches
        // no case, leaves content empty, and nothing is dispatched.
        int type = -1;
        try {
            JSONObject object = new JSONObject(msg);
            type = object.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type 103 is user chat and needs both a sender and non-empty attach text. Roles 1 and 2
        // become a LiveMsgHose with view type 2. Role 3 becomes a LiveMsgJoin with view type 3.
        // Any other role leaves msgObj null, which dispatchMsg drops.
        if (103 == type) {
            AttachMessage attachMessage = new AttachMessage(msg);
            if (attachMessage.user == null || TextUtils.isEmpty(attachMessage.attach)) {
                return;
            }
            LiveMsgObj msgObj = null;
            switch (attachMessage.user.role) {
                case 1:
                case 2:
                    LiveMsgHose hose = new LiveMsgHose();
                    hose.msgId = attachMessage.msgId;
                    hose.state = false;
                    // Sender names are shortened to maxNameLength, which is 10 or 20 depending on
                    // language.
                    hose.name = StringUtil.getMaxStrToPackage(attachMessage.user.name, maxNameLength);
                    hose.content = attachMessage.attach;
                    hose.showUserLevel = attachMessage.user.showUserLevel;
                    hose.userMedal = attachMessage.user.medal;
                    hose.role = attachMessage.user.role;
                    msgObj = new LiveMsgObj(isLocal, 2, hose);
                    break;
                case 3:
                    LiveMsgJoin item = new LiveMsgJoin();
                    item.msgId = attachMessage.msgId;
                    item.state = false;
                    item.name = StringUtil.getMaxStrToPackage(attachMessage.user.name, maxNameLength);
                    item.content = attachMessage.attach;
                    item.showUserLevel = attachMessage.user.showUserLevel;
                    item.userMedal = attachMessage.user.medal;
                    item.role = attachMessage.user.role;
                    msgObj = new LiveMsgObj(isLocal, 3, item);
                    break;
            }
            dispatchMsg(msgObj);
        } else {
            // Every other type becomes a system notice with view type 1, and only one that yields
            // non-empty content is dispatched.
            LiveMsgSystem systemMessage = new LiveMsgSystem();
            String content = "";
            int msgId = 0;
            switch (type) {
                case 100:
                    ParticipateCountMessage participateCountMessage = new ParticipateCountMessage(msg);
                    content = LanguageResources.getString(R.string.live_msg_1);
                    msgId = participateCountMessage.msgId;
                    break;
                case 107:
                    AckMessage ackMessage = new AckMessage(msg);
                    content = LanguageResources.getString(R.string.live_msg_2);
                    msgId = ackMessage.msgId;
                    break;
                case 102:
                    CloseMessage closeMessage = new CloseMessage(msg);
                    content = LanguageResources.getString(R.string.live_msg_3);
                    msgId = closeMessage.msgId;
                    break;
                // Type 101 reads no msgId, so it stays 0. A viewer whose role is neither 1 nor 2
                // gets no notice.
                case 101:
                    if (1 == liveRole || 2 == liveRole) {
                        systemMessage.isVisible = true;
                        content = LanguageResources.getString(R.string.live_msg_4);
                    }
                    break;
                case 105:
                    RoomPermissionMessage speakPermissionMessage = new RoomPermissionMessage(msg);
                    msgId = speakPermissionMessage.msgId;
                    // An allowSpeak of "1" picks live_msg_5, and any other non-empty value picks
                    // live_msg_6; an empty value yields no notice.
                    if (!TextUtils.isEmpty(speakPermissionMessage.allowSpeak)) {
                        content = LanguageResources.getString("1".equals(speakPermissionMessage.allowSpeak) ?
                                R.string.live_msg_5 : R.string.live_msg_6);
                        systemMessage.isSystem = true;
                    }
                    break;
                case 106:
                    LikeCountMessage likeCountMessage = new LikeCountMessage(msg);
                    msgId = likeCountMessage.msgId;
                    // A count above 1 uses plural live_msg_9 and exactly 1 uses live_msg_8; zero
                    // or negative leaves content empty. Example: likeCount 3 takes the quantity
                    // text for 3 and formats 3 into it.
                    if (likeCountMessage.likeCount > 1) {
                        content = String.format(getResources()
                                .getQuantityText(R.plurals.live_msg_9, likeCountMessage.likeCount).toString(), likeCountMessage.likeCount);
                    } else if (likeCountMessage.likeCount == 1) {
                        content = String.format(getResources()
                                .getQuantityText(R.plurals.live_msg_8, likeCountMessage.likeCount).toString(), likeCountMessage.likeCount);
                    }
                    break;
                case 111:
                    TypeMessage typeMessage = new TypeMessage(msg);
                    // The notice text is R.string.submited with the session title for messageType
                    // filled in.
                    content = LanguageResources.getFormattedString(R.string.submited, SessionDisplayHelper.getSessionTitle(getContext(), typeMessage.messageType));
                    msgId = typeMessage.msgId;
                    break;
            }
            if (!TextUtils.isEmpty(content)) {
                systemMessage.msgId = msgId;
                systemMessage.content = content;
                // This anonymous response does no parsing of its own; responseJson is called on
                // the same raw JSON only to fill its user, whose name, level, medal and role are
                // copied when present.
                BaseJsonResponse response = new BaseJsonResponse() {
                    @Override
                    protected void parseJson(JSONObject object) {
                    }

                    @Override
                    public JSONObject resultJSONObj() {
                        return null;
                    }
                };
                response.responseJson(msg);
                if (response.user != null) {
                    systemMessage.name = StringUtil.getMaxStrToPackage(response.user.name, maxNameLength);
                    systemMessage.showUserLevel = response.user.showUserLevel;
                    systemMessage.userMedal = response.user.medal;
                    systemMessage.role = response.user.role;
                }
                dispatchMsg(new LiveMsgObj(isLocal, 1, systemMessage));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; only the tv_send id triggers an inline send.
        super.onClick(v);
        if (v.getId() == R.id.tv_send) {
            sendText(sendEditText.getText().toString());
        }
    }

    /**
     * 编辑框回传的文字：发送或保存为草稿
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBoolHolderS message) {
        if (message != null) {
            // A true flag sends the text and clears the draft; a false flag keeps the text for the
            // next openEditor call. Events arrive only between register and unregister.
            if (message.flag) {
                sendText(message.text);
                draftText = "";
            } else {
                draftText = message.text;
            }
        }
    }

    public void register() {
        // greenrobot EventBus rejects registering the same subscriber twice, so each register
        // needs a matching unregister.
        EventBus.getDefault().register(this);
    }

    public void scrollToLatest() {
        if (msgRecyclerView != null && null != msgAdapter) {
            // Scrolls to the adapter's last index, the newest message.
            msgRecyclerView.scrollToPosition(msgAdapter.getLastIndex());
        }
    }

    public void scrollToLastVisible() {
        if (null == msgRecyclerView) {
            return;
        }
        // The cast assumes the LinearLayoutManager set in initData. Scrolling to one past the last
        // fully visible row reveals one more row without jumping to the end. Example: rows 0–7
        // fully visible gives position 8. With no row fully visible, the manager returns -1, so
        // the target is 0.
        final LinearLayoutManager linearLayout = (LinearLayoutManager) msgRecyclerView.getLayoutManager();
        final int position = linearLayout.findLastCompletelyVisibleItemPosition() + 1;
        msgRecyclerView.scrollToPosition(position);
    }

    public void sendToTransceiver(String msg, int type) {
        // Text and type go to the listener through onError; without a listener they are dropped.
        if (liveMsgWriter != null) {
            liveMsgWriter.onError(msg, type);
        }
    }

    public void setCacheData(List<LiveMsgObj> cacheMsg) {
        // Has an effect only if called before initData, which passes the list to the adapter.
        this.cacheList = cacheMsg;
    }

    public void setCurrentLink(LiveLib currentLink) {
        if (null == linkTextView) {
            return;
        }
        // The label reads hint, "：", session title, a space, then the link title. A tap reports
        // that same link through onLibSelected, and a null link hides the label.
        if (currentLink != null) {
            linkTextView.setVisibility(View.VISIBLE);
            String type = SessionDisplayHelper.getSessionTitle(getContext(), currentLink.elementType);
            String hintText = type + " " + currentLink.title;
            linkTextView.setText(LanguageResources.getString(R.string.live_link_hint) + "：" + hintText);
            linkTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != liveMsgWriter) {
                        liveMsgWriter.onLibSelected(currentLink);
                    }
                }
            });
        } else {
            linkTextView.setVisibility(View.GONE);
        }
    }

    public void setLiveMsgTransceiverWrite(LiveLibListener liveMsgWriter) {
        this.liveMsgWriter = liveMsgWriter;
    }

    public void setLiveRole(int liveRole) {
        this.liveRole = liveRole;
    }

    public void setSendState(boolean canSpeak) {
        // When speaking is off, the hint switches to live_msg_6, the same text as the 105 notice.
        // The root tap that opens the editor and the inline field are both disabled.
        if (canSpeak) {
            sendEditText.setHint(LanguageResources.getString(R.string.live_msg_send_hint));
        } else {
            sendEditText.setHint(LanguageResources.getString(R.string.live_msg_6));
        }
        if (null != msgRootView) {
            msgRootView.setEnabled(canSpeak);
        }
        sendEditText.setEnabled(canSpeak);
        EditTextUtil.setFocusable(sendEditText, canSpeak);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 为关联链接增加右边距
     */
    public void adjustLinkMargin() {
        if (null == linkTextView) {
            return;
        }
        // Only for type 1 with flag set. The end margin is LiveLayoutSizes.getMaxWidth plus 10dp
        // converted to pixels, and the cast assumes a LinearLayout parent.
        if (type == 1 && flag) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linkTextView.getLayoutParams();
            layoutParams.setMarginEnd(LiveLayoutSizes.getMaxWidth(getContext())
                    + DensityUtil.dp2px(getContext(), 10.0F));
            linkTextView.setLayoutParams(layoutParams);
        }
    }
}
