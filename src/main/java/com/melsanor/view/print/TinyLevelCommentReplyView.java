/*
 * Builds an off-screen 1080 by 810 card for a reply comment, with nickname, optional like count,
 * auto-sized text, avatar and logo, and saves it as a JPEG file. create attaches the view
 * invisibly at the bottom of the activity's content frame so it can be laid out without being
 * seen. When the avatar finishes loading, a RemoveTask is posted to the view. That task calls
 * getBitmapFileUrl to render and save the image, passes the path to the callback and removes the
 * view. With a null comment or a null callback, no task is posted.
 */
package com.melsanor.view.print;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.util.NumberUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarCircleImageView;
import com.melsanor.model.LevelComment;
import com.melsanor.support.ui.SizeAdjustingTextView;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.StringChecker;

import app.resource.LanguageResources;

import app.callbacks.ValueCallback2;

public class TinyLevelCommentReplyView extends LinearLayout {
    /**
     * Receives the saved image path; RemoveTask reads it, so it is package-private.
     */
    final ValueCallback2 callback;
    Activity activity;
    private final LevelComment comment;

    public TinyLevelCommentReplyView(Activity activity, LevelComment comment, ValueCallback2 callback) {
        super(activity);
        this.activity = activity;
        this.comment = comment;
        this.callback = callback;
        init();
    }

    public static TinyLevelCommentReplyView create(Activity activity, LevelComment comment, ValueCallback2 callback) {
        TinyLevelCommentReplyView view = new TinyLevelCommentReplyView(activity, comment, callback);
        int width = 1080;
        // Three quarters of the width, rounded up: ceil(1080 * 3 / 4) = 810.
        int height = (int) Math.ceil(width * 3f / 4);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        view.setVisibility(View.INVISIBLE);
        FrameLayout contentView = activity.getWindow().findViewById(android.R.id.content);
        // Index 0 puts the card beneath the existing content, and INVISIBLE still lets it take
        // part in layout.
        contentView.addView(view, 0);
        return view;
    }

    private void init() {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.inflater_tiny_comment_reply_view,
                null
        );
        ((TextView) contentView.findViewById(R.id.tiny_reply_card_tv))
                .setText(LanguageResources.getString(R.string.tiny_reply_card_nick_end));
        TextView praiseText = contentView.findViewById(R.id.tv_praise);
        AvatarCircleImageView photoImg = contentView.findViewById(R.id.photo);
        TextView tvNickName = contentView.findViewById(R.id.tv_name);
        SizeAdjustingTextView contentText = contentView.findViewById(R.id.tv_content);
        // The reply text may shrink from 87 down to 48 to fit its allowed lines.
        contentText.setMaxTextSize(87);
        contentText.setMinTextSize(48);

        ImageView logo = contentView.findViewById(R.id.iv_icon);
        logo.setVisibility(View.VISIBLE);
        logo.setImageResource(VersionTypeHelper.isCn() ?
                R.drawable.icon_tiny_logo : R.drawable.icon_share_logo);

        if (null != comment) {
            String nickName = comment.getUserName();
            if (!TextUtils.isEmpty(nickName)) {
                tvNickName.setText(nickName);
            }

            int praiseNum = NumberUtil.parseInt(comment.likenumber);
            // The like line appears only above 3. For example, 4 likes show it and limit the reply
            // to 5 lines, while 3 likes hide it and allow 6.
            boolean shouldShowPraise = praiseNum > 3;
            praiseText.setVisibility(shouldShowPraise ? View.VISIBLE : View.GONE);
            if (shouldShowPraise) {
                praiseText.setText(LanguageResources.getFormattedString(
                        R.string.tiny_reply_card_praise, praiseNum
                ));
            }
            contentText.setMaxLines(shouldShowPraise ? 5 : 6);
            contentText.setText(comment.getRecordReplyContent());
            // The snapshot waits for the avatar so the saved image includes it; posting defers the
            // work to the view's message queue.
            photoImg.loadWithCallback(NumberUtil.parseInt(comment.getStudentId()), comment.getImageUrl(), o -> {
                if (null == callback) {
                    return;
                }
                TinyLevelCommentReplyView.this.post(new RemoveTask(TinyLevelCommentReplyView.this)
                );
            });
        }

        int width = 1080;
        int height = (int) Math.ceil(width * 3f / 4);
        addView(contentView, new LayoutParams(width, height));
        // Zero specs mean an unspecified size, which gives the measured width that createBitmap
        // later uses as its upper bound.
        measure(0, 0);
    }

    final String getBitmapFileUrl() {
        return StringChecker.saveBitmapAsJpeg(AppFileUtil.newTinyImagePath(activity),
                createBitmap(TinyLevelCommentReplyView.this), 100);
    }

    public Bitmap createBitmap(View view) {
        // Width is capped at the earlier measured width and height is left open; the view is then
        // laid out at that size before drawing.
        view.measure(
                MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return StringChecker.viewToBitmap(view);
    }
}
