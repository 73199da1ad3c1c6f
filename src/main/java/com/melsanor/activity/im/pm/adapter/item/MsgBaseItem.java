/*
 * Base row holder for every message kind in the private chat. It inflates a shared frame with a
 * time label, avatar, sending spinner, failure icon and reason text, then inflates the subclass
 * layout inside the content frame. onBindData places the row (mirrored for the user's own
 * messages), shows send status and failure reason, decides whether the time label appears, and
 * finally calls bindContent. A long press on the content offers copy for text messages and delete.
 * Delete either drops the local failed-send record or calls the server, and then removes the row
 * through the chat adapter.
 */
package com.melsanor.activity.im.pm.adapter.item;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LanguageResources;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.im.pm.adapter.PrivateMessageChatAdapter;
import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.activity.im.pm.view.textselect.SelectTextPopup;
import com.melsanor.activity.web.activity.ProfileActivity;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.common.view.user.AvatarCircleImageView;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.MsgFail;
import com.melsanor.dao.MsgFailDao;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.message.ApiPrivateMessageMessageDelete;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ThemeUtil;

import privatemessage.PrivateMessageManager;

import java.util.List;

import app.media4.DateTimeUtil;

public abstract class MsgBaseItem extends Item<Msg> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The current user's id, or an empty string when no Teacher is available. It is compared with
     * the sender to tell the sides apart and sent as umuId on delete.
     */
    private final String teacherUmuId;
    protected TextView timeView;
    protected TextView infoView;
    protected FrameLayout contentLayout;
    protected ImageView failureIcon;
    protected ProgressBar progressBar;
    protected AvatarCircleImageView avatarView;
    protected LinearLayout bodyLayout;

    public MsgBaseItem(RecyclerView.Adapter adapter, ViewGroup parent) {
        super(R.layout.adapter_msg_base, parent);
        // Kept so the row can reach the chat adapter's list for time gaps, removal and image
        // browsing.
        this.adapter = adapter;
        Teacher teacher = Teacher.newInstance();
        this.teacherUmuId = teacher == null ? "" : teacher.encryptUmuId;
    }

    /**
     * 删除消息
     */
    private void showDeleteDialog() {
        // Nothing is deleted until the positive button is pressed.
        new MaterialDialog.Builder(this.activity)
                .title(LanguageResources.getString(R.string.dialog_title_delete_messge))
                .content(LanguageResources.getString(R.string.dialog_content_delete_messge))
                .positiveText(LanguageResources.getString(R.string.del))
                .negativeText(LanguageResources.getString(com.library.base.R.string.Cancel))
                .onPositive((dialog, which) -> deleteMessage())
                .show();
    }

    private void deleteMessage() {
        String sessionId = this.data.getSessionId();

        // Status 3 is a failed send that exists only in the local MsgFail table, so no server call
        // is made.
        if (this.data.getStatus() == 3) {
            //发送失败的数据删除 数据库对应的
            MsgFailDao msgFailDao = DaoManager.INSTANCE.getUserDaoSession().getMsgFailDao();
            // Matches on session id, session type 0 and the message uuid; unique() yields one row
            // or null.
            MsgFail msgFail = msgFailDao.queryBuilder()
                    .where(MsgFailDao.Properties.SessionId.eq(sessionId),
                            MsgFailDao.Properties.SessionType.eq(0),
                            MsgFailDao.Properties.Uuid.eq(this.data.getUuid()))
                    .unique();
            if (msgFail != null) {
                msgFailDao.delete(msgFail);
            }
            // The row is removed even when no local record matched.
            removeFromAdapter();
        }
        else {
            ApiPrivateMessageMessageDelete delete = new ApiPrivateMessageMessageDelete();
            delete.umuId = this.teacherUmuId;
            // The session id is sent as the other party's id.
            delete.otherUmuId = sessionId;
            delete.messageId = this.data.getId();
            // start and end show and hide the activity's progress bar when it is a BaseActivity;
            // the row is removed only on success.
            ApiAgent.request(delete.buildApiObj(), new ApiCallback() {
                @Override
                public void end() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideProgressBar();
                    }
                }

                @Override
                public void failure(String code, String message, String diagnostic) {
                    // Block-related codes go to PrivateMessageManager, and onToast below
                    // suppresses the generic toast for the same codes.
                    PrivateMessageManager.handleBlockError(code);
                }

                @Override
                protected void onToast(int code, String msg) {
                    if (!PrivateMessageManager.isBlockError(code)) {
                        super.onToast(code, msg);
                    }
                }

                @Override
                protected void start() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).showProgressBar();
                    }
                }

                @Override
                public void success(String message, String code, ApiObj data) {
                    removeFromAdapter();
                }
            });
        }
    }

    /**
     * The time is shown for the first message, for a message not found in the list, for an adapter
     * other than the chat adapter, and when at least five minutes passed since the previous
     * message. For example, previous 1,000,000 ms and this 1,299,999 ms give 299,999 < 300,000, so
     * it is hidden.
     */
    private boolean isTimeVisible(Msg msg) {
        int msgPosition;
        //5分钟
        long timeSpan = 300000L;
        if (this.adapter instanceof PrivateMessageChatAdapter) {
            List<Msg> messages = ((PrivateMessageChatAdapter) this.adapter).getMessages();
            // indexOf finds the first equal message; index 0 has no predecessor, so it falls
            // through to true.
            if (messages != null && ((msgPosition = messages.indexOf(msg)) > 0)) {
                long delta = msg.getTime() - messages.get(msgPosition - 1).getTime();
                return delta >= timeSpan;
            }
        }
        return true;
    }

    private void removeFromAdapter() {
        if (this.adapter instanceof PrivateMessageChatAdapter) {
            ((PrivateMessageChatAdapter) adapter).removeMessage(this.data);
        }
    }

    @Override
    protected void initViews() {
        this.timeView = (TextView) findViewById(R.id.tv_message_time);
        this.avatarView = (AvatarCircleImageView) findViewById(R.id.iv_message_avatar);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_message_progress);
        this.failureIcon = (ImageView) findViewById(R.id.iv_message_failure);
        this.infoView = (TextView) findViewById(R.id.tv_message_info);
        this.bodyLayout = (LinearLayout) findViewById(R.id.ll_body);
        // findContentViews later depends on the subclass layout that is inflated into this frame
        // below.
        this.contentLayout = (FrameLayout) findViewById(R.id.fl_message_content);

        //添加点击效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setForeground exists only from API 23, so older devices get no avatar ripple.
            avatarView.setForeground(ContextCompat.getDrawable(this.activity, R.drawable.ripple_black_oval));
        }

        //添加布局
        View.inflate(this.activity, getLayoutRes(), this.contentLayout);
    }

    /**
     * Image rows return false and show their own upload progress instead.
     */
    protected boolean shouldShowProgress() {
        return true;
    }

    @DrawableRes
    protected int getBackgroundRes() {
        // Applied as the content frame's foreground on every bind.
        return R.drawable.drawable_ripple_corner_dp4;
    }

    /**
     * True when the user's id is null or differs from the sender.
     */
    protected boolean isFromOther() {
        String otherUmuId = this.data.getFromAccount();
        return this.teacherUmuId == null || !this.teacherUmuId.equals(otherUmuId);
    }

    /**
     * 内容点击
     */
    protected void onContentClick() {

    }

    /**
     * showPopupMenu 只复制和删除
     */
    protected void showPopupMenu() {
        // Anchored to the content frame in style 2. Copy is offered only for type 1 (text)
        // messages; delete is offered for all.
        SelectTextPopup.Builder popupMenu = new SelectTextPopup.Builder(contentLayout);
        popupMenu.setStyle(2);
        if (this.data.getType() == 1) {
            //复制
            popupMenu.addItem(0, LanguageResources.getString(R.string.Copy), () -> {
                // Copies the message's raw content, then confirms with a toast.
                ThemeUtil.copyToClipboard(activity, this.data.getContent());
                ToastUtil.showText(LanguageResources.getString(R.string.copy_success));
            });
        }
        //删除
        popupMenu.addItem(0, LanguageResources.getString(R.string.del), this::showDeleteDialog);

        popupMenu.build().show();
    }

    @Override
    protected void onBindData(int position, Msg data) {
        // Own messages use RTL layout direction, so the same row layout appears mirrored.
        boolean fromOther = isFromOther();
        //左右
        this.bodyLayout.setLayoutDirection(fromOther ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        //头像
        this.avatarView.setAvatar(data.getFromAvatar());
        //状态
        int status = data.getStatus();
        // Status 1 is sending; the spinner appears only if the subclass allows it.
        this.progressBar.setVisibility(shouldShowProgress() && status == 1 ? View.VISIBLE : View.GONE);
        this.failureIcon.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        if (status == 3) {
            this.infoView.setVisibility(View.VISIBLE);
            int reason = data.getFailureReason();
            String info;
            switch (reason) {
                case 2:
                    //对方已离开企业
                    info = LanguageResources.getString(R.string.msg_send_failure_other_out_enterprise);
                    break;

                case 3:
                    //账号注销
                    info = LanguageResources.getString(R.string.msg_send_failure_other_logged_off);
                    break;

                // Any reason other than 2 or 3 is shown as a network failure, with its own text
                // for image messages (type 2).
                default:
                    //网络
                    info = data.getType() == 2 ? LanguageResources.getString(R.string.msg_send_failure_network_image) : LanguageResources.getString(R.string.msg_send_failure_network);
                    break;
            }
            this.infoView.setText(info);
        }
        else {
            // Reset for other statuses because holders are reused for different messages.
            this.infoView.setVisibility(View.GONE);
        }

        //时间
        if (isTimeVisible(data)) {
            this.timeView.setVisibility(View.VISIBLE);
            this.timeView.setText(DateTimeUtil.formatTime(this.activity, data.getTime()));
        }
        else {
            this.timeView.setVisibility(View.GONE);
        }

        //内容布局
        this.contentLayout.setForeground(ContextCompat.getDrawable(this.activity, getBackgroundRes()));

        // Subclass content is bound after the shared parts are set.
        bindContent();
    }

    @Override
    public void onClick(View v) {
        // Opens the sender's profile, with an empty title, only when a home URL is present.
        if (v == this.avatarView) {
            String profileHomeUrl = data.getFromHomeUrl();
            if (!TextUtils.isEmpty(profileHomeUrl)) {
                new ProfileActivity.ProfileBuilder(this.activity, profileHomeUrl).setTitle("").start();
            }
        }
        else if (v == this.contentLayout) {
            // Subclass hook; empty by default.
            onContentClick();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        //长按显示菜单
        showPopupMenu();
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }

    @Override
    protected void onInit(Context context) {
        // avatarView and contentLayout are set in initViews; findContentViews needs the subclass
        // layout already inflated there.
        this.avatarView.setOnClickListener(MsgBaseItem.this);
        this.contentLayout.setOnClickListener(MsgBaseItem.this);
        findContentViews();
        // Only the content frame reacts to a long press, not the avatar.
        this.contentLayout.setOnLongClickListener(MsgBaseItem.this);
    }

    /**
     * The layout inflated into contentLayout.
     */
    protected abstract int getLayoutRes();

    /**
     * Looks up the views of that layout; called once from onInit.
     */
    protected abstract void findContentViews();

    /**
     * Fills those views from this.data on each bind.
     */
    protected abstract void bindContent();
}
