/*
 * Extends the reply bar with an optional anonymous toggle and an avatar that follows it. show lays
 * out the base panel, then finds the avatar and toggle inside it, sets the send text, and hides
 * the toggle when no label is given. Clicking the toggle flips its checked state and refreshes the
 * avatar. On submit the base listener callback runs first, then onSubmitAnonymous receives the
 * trimmed content and the toggle state.
 */
package app.reply;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarCircleImageView;
import com.melsanor.constants.TeacherConfig;

/**
 * 支持匿名回复的输入栏
 */
public class AnonymousReplyInputBar<T> extends ReplyInputBar implements View.OnClickListener {
    private AvatarCircleImageView avatarView;
    private CheckedTextView anonymousCheckBox;

    private AnonymousReplyListener anonymousListener;

    public AnonymousReplyInputBar(BaseActivity activity, String sendButtonText) {
        super(activity, sendButtonText);
    }

    private void refreshAvatar() {
        // When anonymous, this passes an empty string instead of the teacher photo URL. It must
        // run after show has looked up both views.
        avatarView.setAvatar(anonymousCheckBox.isChecked() ? "" : TeacherConfig.getPhotoUrl());
    }

    @Override
    protected void submit(String content) {
        super.submit(content);
        if (anonymousListener != null) {
            // The same listener object is also stored as the base reply listener, so its empty
            // onSubmit runs first and this call carries the anonymous flag.
            anonymousListener.onSubmitAnonymous(content, anonymousCheckBox.isChecked());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reply_anonymous) {
            anonymousCheckBox.setChecked(!anonymousCheckBox.isChecked());
            refreshAvatar();
        }
    }

    /**
     * @param value     输入框初始值
     * @param cursorPos 光标位置, -1:尾部; 0:首部; N:指定位置
     * @param hint      输入提示
     * @param replyStr  发送按钮文案
     * @param anonymous 匿名选项文案，为空时不显示匿名选项
     * @param anonymousIsOpen 是否打开了匿名
     * @param avatarPos 头像的位置
     */
    public void show(String hint, String value, int cursorPos, String replyStr, String anonymous, boolean anonymousIsOpen, int avatarPos, AnonymousReplyListener listener) {
        if (value == null) {
            // Turning null into an empty string makes the base show always overwrite the editor
            // text, unlike open, which keeps an existing draft.
            value = "";
        }
        super.show(hint, value, cursorPos, listener);

        this.anonymousListener = listener;

        avatarView = replyPanel.findViewById(R.id.iv_reply_avatar);
        anonymousCheckBox = replyPanel.findViewById(R.id.tv_reply_anonymous);

        sendButton.setText(replyStr);

        if (TextUtils.isEmpty(anonymous)) {
            // Even while hidden, the toggle keeps the requested state, so isAnonymous and
            // onSubmitAnonymous still report it.
            anonymousCheckBox.setChecked(anonymousIsOpen);
            anonymousCheckBox.setVisibility(View.GONE);
        } else {
            anonymousCheckBox.setText(anonymous);

            // 评论无内容 不能显示匿名的选中样态
            anonymousCheckBox.setChecked(anonymousIsOpen && !TextUtils.isEmpty(value));
            anonymousCheckBox.setOnClickListener(this);
            anonymousCheckBox.setVisibility(View.VISIBLE);
        }

        avatarView.setPosition(avatarPos);
        refreshAvatar();
    }

    public abstract static class AnonymousReplyListener implements ReplyListener {

        protected abstract void onSubmitAnonymous(@NonNull String content, boolean anonymous);

        /**
         * {@link ReplyListener#onSubmit(String)}
         */
        @Override
        public void onSubmit(@NonNull String content) {
        }
    }

    /**
     * 获取评论是否匿名的状态
     */
    public boolean isAnonymous() {
        // Only valid after show has run, since the toggle is looked up there.
        return anonymousCheckBox.isChecked();
    }
}
