/*
 * Shows a message card with a title, content and hint text plus a strip of media views in
 * photoContainer. It is filled either from a MessageObj and CardParams through setMessage, or from
 * a UniversalMessageInfoCardInfo through setData. Media views are created the first time they are
 * needed, added to photoContainer, and later reused by switching their visibility; bindCard hides
 * every child first and then shows only those the current imgType needs. Voice cards share the
 * singleton CachingAudioPlayer: audioListener is attached while this card's message is the
 * player's current audio and drives the play/pause icon and the duration text.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import app.media4.DateTimeUtil;
import app.source.auth.SourceServiceFactory;
import audio2.CachingAudioPlayer;

import com.library.util.NumberUtil;
import com.library.view.roundedimageview.RoundedImageView;
import com.melsanor.R;
import com.melsanor.activity.home.msg.util.MessageUtils;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.model.NormalAudio;
import com.melsanor.model.msg.MessageConstants;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.model.msg.UniversalMessageInfoCardInfo;
import com.melsanor.model.msg.UniversalMessageInfoText;

import java.math.BigDecimal;

/**
 * 消息卡片。包括:标题、内容、提示、图片、语音
 */
public class MessageCardView extends FrameLayout {
    /**
     * Children are never removed from this container, so each lazily created view stays in place
     * across rebinds and is only hidden or shown.
     */
    private LinearLayout photoContainer; // 用来容纳所有的图像类View
    private TextView titleView;
    private TextView contentView;
    private TextView hintView;

    /**
     * Set only by setMessage; setData leaves it unchanged. It is compared with the player's
     * current audio and handed to the player in stopAudio.
     */
    private MessageObj message;
    /**
     * Either the caller's params or params built from the message in setMessage. isAudioPlaying
     * reads it only after checking that message is non-null.
     */
    private CardParams cardParams;

    /* 图像类View区域 */
    private RoundedImageView coverView;     // 封面图
    private RoundedImageView imageView;
    /**
     * Overlay text on the image for imgType 4, showing cardParams.duration formatted by
     * formatDuration.
     */
    private TextView countView;             // 时长
    private ImageView playIconView;         // 语音的播放按钮
    private TextView durationView;          // 语音的时长
    private ImageView iconView;
    private ElementIconView elementIconView;

    /**
     * Each card has its own listener instance, so comparing it with player.getCallback() tells
     * whether the player is currently reporting to this card. Its callbacks use playIconView and
     * durationView, which exist once bindCard has run the voice branch, and that branch is the
     * only place this listener is attached.
     */
    private final CachingAudioPlayer.CachingPlaybackCallback audioListener = new CachingAudioPlayer.CachingPlaybackCallback() {
        @Override
        public void onPlayEnd(NormalAudio audio) {
            updateDurationText(audio.getDuration());
            showPlayButton();

        }

        @Override
        public void onPlayProgress(NormalAudio audio, long progressMs) {
            // A reported position past the audio's length is ignored, so the text never shows more
            // than the total duration.
            if (progressMs > audio.getDuration()) {
                // 进度超出总时长时不更新
                return;
            }
            updateDurationText(progressMs);
        }

        @Override
        public void onPlayStart(NormalAudio audio) {
            // Playback starts from zero, so the text is reset before any progress arrives.
            updateDurationText(0);
            showPauseButton();
        }
    };

    /**
     * Converts milliseconds to seconds as a float and rounds half-up to whole seconds before
     * formatting. For example, 1499 ms gives 1.499 and rounds to 1, while 1500 ms gives 1.5 and
     * rounds to 2.
     */
    private String formatDuration(long durationMs) {
        // 四舍五入
        BigDecimal data = BigDecimal.valueOf(durationMs / 1000f);
        return DateTimeUtil.formatShortDuration(data.setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
    }

    public MessageCardView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MessageCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MessageCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout is inflated without attaching it and then added as a child of this view. The four
     * fields are looked up in that inflated view, so every other method depends on this having
     * run, which each constructor does.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.partial_message_card, this, false);
        addView(view);

        photoContainer = view.findViewById(R.id.ll_photo);
        titleView = view.findViewById(R.id.tv_card_title);
        contentView = view.findViewById(R.id.tv_card_content);
        hintView = view.findViewById(R.id.tv_card_hint);
    }

    /**
     * Adds the view as a 24dp square whose padding is one twelfth of that size, using integer
     * division. For example, at 3x density the size is 72px and the padding is 6px on every side.
     * The view also gets 7.2dp margins above and below.
     */
    private void addPaddedView(View view) {
        Context context = getContext();
        int size = DensityUtil.dpToPx(context, 24);
        int padding = size / 12;
        view.setPaddingRelative(padding, padding, padding, padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.topMargin = layoutParams.bottomMargin = DensityUtil.dpToPx(context, 7.2f);
        photoContainer.addView(view, layoutParams);
    }

    /**
     * The cover view is created and added only once, at 50x65dp with 2dp corners. FIT_XY stretches
     * the picture to fill that box. On later calls the existing view is only made visible again.
     */
    private void ensureCoverView(@NonNull Context context) {
        if (coverView == null) {
            coverView = new RoundedImageView(context);
            int cornerRadius = DensityUtil.dpToPx(context, 2);
            coverView.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            photoContainer.addView(coverView, new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 50), DensityUtil.dpToPx(context, 65)));
        } else {
            coverView.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike ensureCoverView, this always creates and adds a new view, so callers only call it
     * when imageView is null. The image is 80x45dp and CENTER_CROP fills the box while keeping the
     * aspect ratio.
     */
    private void ensureImageView(Context context) {
        imageView = new RoundedImageView(context);
        int cornerRadius = DensityUtil.dpToPx(context, 2);
        imageView.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoContainer.addView(imageView, new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 80), DensityUtil.dpToPx(context, 45)));
    }

    /**
     * Uses MessageObj.equals against the player's current audio, so no bound message means the
     * card is never treated as the current audio.
     */
    private boolean isCurrentAudio(CachingAudioPlayer player) {
        return message != null && message.equals(player.getCurrentAudio());
    }

    private void showPauseButton() {
        playIconView.setImageResource(R.drawable.ic_message_pause);
    }

    private void showPlayButton() {
        playIconView.setImageResource(R.drawable.ic_message_play);
    }

    /**
     * Returns early, without touching the strip, when msgInfo is null. An imgType of -1 hides the
     * whole strip. Any other value shows the strip with all children hidden, and then the switch
     * re-shows the views that imgType needs. A value with no matching case leaves the strip
     * visible but empty.
     */
    private void bindCard() {
        if (message != null) {
            if (message.msgInfo == null) {
                return;
            }
            if (cardParams.imgType == -1) {
                photoContainer.setVisibility(GONE);
                return;
            }

            photoContainer.setVisibility(VISIBLE);

            // 重置子View的可见性
            int childCount = photoContainer.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    photoContainer.getChildAt(i).setVisibility(GONE);
                }
            }

            final Context context = getContext();
            Object icon = cardParams.icon;
            switch (cardParams.imgType) {
                default:
                    break;
                // The cover is shown only when icon is non-null. An Integer icon is used as a
                // drawable resource id; any other object is loaded as an image address through
                // toString.
                case 5: // 封面图
                    if (icon != null) {
                        ensureCoverView(context);
                        if (icon instanceof Integer) {
                            coverView.setImageResource((int) icon);
                        } else {
                            SourceServiceFactory.create().loadImage(context, icon.toString(), coverView);
                        }
                    }
                    break;
                // Types 4 and 1 share the image branch. Type 4 then also shows the duration
                // overlay.
                case 4: // 图片，支持展示时长，会加入到图像的右下角
                    // NOTE:没有break
                case 1: // 图片
                    // 复用imageView
                    if (imageView == null) {
                        ensureImageView(context);
                    } else {
                        imageView.setVisibility(VISIBLE);
                    }
                    // The image address comes from imgUrl, not icon, for both type 1 and type 4.
                    SourceServiceFactory.create().loadImage(getContext(), cardParams.imgUrl, imageView);
                    if (4 == cardParams.imgType) {
                        if (countView == null) {
                            countView = new TextView(context);
                            countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_10));
                            countView.setTextColor(Color.WHITE);
                            countView.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.transparent_40));
                            countView.setGravity(Gravity.CENTER);
                            int horizontalPadding = DensityUtil.dpToPx(context, 4);
                            countView.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
                            // The overlay is 16dp tall and aligned to the end edge. Its negative
                            // top margin equals its height, so it overlaps the bottom of the
                            // previous child instead of adding height.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(context, 16));
                            layoutParams.gravity = Gravity.END;
                            layoutParams.topMargin = -DensityUtil.dpToPx(context, 16);
                            photoContainer.addView(countView, layoutParams);
                        } else {
                            countView.setVisibility(VISIBLE);
                        }
                        countView.setText(formatDuration(cardParams.duration));
                    }
                    break;
                // A non-null icon is shown in a plain ImageView, using either a resource id or an
                // address. A null icon falls back to an ElementIconView whose type is parsed from
                // the message's sessionType.
                case 2: // 图标
                    if (icon != null) {
                        if (iconView == null) {
                            iconView = new ImageView(context);
                            addPaddedView(iconView);
                        } else {
                            iconView.setVisibility(VISIBLE);
                        }
                        if (icon instanceof Integer) {
                            iconView.setImageResource((int) icon);
                        } else {
                            SourceServiceFactory.create().loadImage(context, icon.toString(), iconView);
                        }
                    } else {
                        if (elementIconView == null) {
                            elementIconView = new ElementIconView(context);
                            addPaddedView(elementIconView);
                        } else {
                            elementIconView.setVisibility(VISIBLE);
                        }
                        elementIconView.setType(NumberUtil.parseInt(message.msgInfo.sessionType));
                    }
                    break;
                // The voice layout is a 36x26dp play/pause icon followed by a duration text; both
                // are created once and reused.
                case 3:
                    // 语音
                    if (playIconView == null) {
                        playIconView = new ImageView(context);
                        playIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        photoContainer.addView(playIconView, new LinearLayout
                                .LayoutParams(DensityUtil.dpToPx(context, 36), DensityUtil.dpToPx(context, 26)));
                    } else {
                        playIconView.setVisibility(VISIBLE);
                    }
                    if (durationView == null) {
                        durationView = new TextView(context);
                        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_10));
                        durationView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text3));
                        photoContainer.addView(durationView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    } else {
                        durationView.setVisibility(VISIBLE);
                    }
                    CachingAudioPlayer player = CachingAudioPlayer.getInstance();
                    // When the player is already playing this message, the card takes over the
                    // callback and shows the current position with the pause icon.
                    if (isCurrentAudio(player)) {
                        player.setCallback(audioListener);
                        updateDurationText(player.getPosition());
                        showPauseButton();
                    } else {
                        // Otherwise the callback is cleared only if it is this card's own
                        // listener, so the listener of a card that is really playing stays
                        // attached. The card then shows the full duration and the play icon, and
                        // asks the player to cache voiceUrl ahead of time.
                        if (player.getCallback() != null && player.getCallback().equals(audioListener)) {
                            player.setCallback(null);
                        }
                        updateDurationText(cardParams.duration);
                        showPlayButton();
                        CachingAudioPlayer.cacheAudio(cardParams.voiceUrl);
                    }
            }
        }
    }

    /**
     * 绑定卡片信息中的图片
     *
     * @param cardInfo 卡片信息
     */
    private void bindCardInfo(@NonNull UniversalMessageInfoCardInfo cardInfo) {
        // Only the choice between iconView and imageView is made here; the cover, the overlay and
        // the voice views keep whatever visibility they had, and so does photoContainer itself.
        // Whichever of the two views is not used is hidden when it exists.
        final Context context = getContext();
        // NOTE:尽量复用已有的View
        if (cardInfo.isIcon()) {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            if (iconView == null) {
                iconView = new ImageView(context);
                addPaddedView(iconView);
            } else {
                iconView.setVisibility(View.VISIBLE);
            }

            SourceServiceFactory.create().loadImage(context, cardInfo.getImg(), iconView);
        } else {
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
            if (imageView == null) {
                ensureImageView(context);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }

            SourceServiceFactory.create().loadImage(context, cardInfo.getImg(), imageView);
        }
    }

    /**
     * durationView exists only after bindCard has run the voice branch; calling this before that
     * would dereference null.
     */
    private void updateDurationText(long durationMs) {
        durationView.setText(formatDuration(durationMs));
    }

    /**
     * 当前卡片是否为语音卡片
     *
     * @return true表示语音卡片
     */
    public boolean isAudioPlaying() {
        // Despite the name, this only checks that a message is bound and that its imgType is 3; it
        // does not ask the player whether anything is playing.
        return message != null && cardParams.imgType == 3;
    }

    /**
     * 获取卡片内容的View
     *
     * @return View
     */
    public TextView getCardContentTextView() {
        return contentView;
    }

    /**
     * 获取卡片底部提示的View
     *
     * @return View
     */
    public TextView getCardHintTextView() {
        return hintView;
    }

    /**
     * 获取卡片标题的View
     *
     * @return View
     */
    public TextView getCardTitleTextView() {
        return titleView;
    }

    /**
     * 交给播放器处理当前消息的语音
     */
    public void stopAudio() {
        // Passes the bound message and this card's listener to the shared player; what happens
        // next is decided by the player's playAudio.
        CachingAudioPlayer.getInstance().playAudio(message, audioListener);
    }

    /**
     * bindCard runs after both fields are set, because it reads them. The title is set even when
     * it is null. Content and hint are hidden when null or empty. Each text view's visibility is
     * set on every call, so a card bound again with different data updates correctly.
     */
    public void setMessage(@NonNull MessageObj messageObj, CardParams cardParams) {
        this.message = messageObj;
        final Context context = getContext();
        if (cardParams == null) {
            cardParams = new CardParams(messageObj, context);
        }
        this.cardParams = cardParams;

        bindCard();

        titleView.setText(cardParams.title);

        CharSequence content = cardParams.content;
        if (content == null || content.length() == 0) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
        }

        CharSequence hint = cardParams.hint;
        if (hint == null || hint.length() == 0) {
            hintView.setVisibility(GONE);
        } else {
            hintView.setVisibility(VISIBLE);
            hintView.setText(hint);
        }

        // 限制实际内容的显示行数
        contentView.setMaxLines(cardParams.maxLines);
        contentView.setEllipsize(TextUtils.TruncateAt.END);

        // The cast requires titleView's parent in the inflated layout to be a RelativeLayout. The
        // rule is added or removed on every call, so a rebound card does not keep a centring rule
        // from earlier data.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (layoutParams != null) {
            if (contentView.getVisibility() == GONE &&
                    hintView.getVisibility() == GONE) {
                // 都不在时，标题独自占用垂直约束
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
        }

    }

    /**
     * 使用卡片信息设置图片、标题和内容
     *
     * @param cardInfo 卡片信息
     */
    public void setData(@NonNull UniversalMessageInfoCardInfo cardInfo) {
        // The hint view is not updated here, so it keeps its earlier text and visibility, and that
        // visibility still counts in the centring check below. Unlike setMessage, an empty title
        // hides titleView.
        bindCardInfo(cardInfo);

        // 标题
        UniversalMessageInfoText title = cardInfo.getTitle();
        if (title == null || TextUtils.isEmpty(title.getText())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(MessageUtils.createColoredText(titleView, title));
            MessageUtils.applyTextStyle(titleView, 15, 12, title);
        }

        // 内容
        UniversalMessageInfoText content = cardInfo.getContent();
        if (content == null || TextUtils.isEmpty(content.getText())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(MessageUtils.createColoredText(titleView, content));
            MessageUtils.applyTextStyle(contentView, 14, 12, content);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (layoutParams != null) {
            if (contentView.getVisibility() == View.GONE &&
                    hintView.getVisibility() == View.GONE) {
                // 都不在时，标题独自占用垂直约束
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
        }
    }

    /**
     * 卡片参数，它可以由多个字段组成
     */
    public static class CardParams {
        /**
         * An immutable holder for everything setMessage and bindCard read. All fields are public
         * and final, so different params mean building a new instance.
         */
        public final CharSequence title;        // 标题
        public final CharSequence content;      // 内容
        public final CharSequence hint;         // 提示
        public final int maxLines;              // 限制显示的行数
        /**
         * bindCard handles -1 by hiding the strip, 1 as an image, 2 as an icon, 3 as voice, 4 as
         * an image with a duration overlay, and 5 as a cover.
         */
        public final @MessageConstants.CardImgType
        int imgType;      // 扩增模块：卡片多媒体区域的类型
        /**
         * An Integer is treated as a drawable resource id; any other object is used through
         * toString as an image address. When it is null, type 2 shows the element icon and type 5
         * shows nothing.
         */
        public final Object icon;               // 扩增模块：图片对象。可以是网络图片地址；亦可以是返回的资源ID，加载icon
        public final String imgUrl;             // 扩增模块：图片的网络地址
        /**
         * Milliseconds, as formatDuration expects. It is used for the initial voice duration and
         * for the type 4 overlay.
         */
        public final long duration;             // 扩增模块：播放时长
        public final String voiceUrl;           // 扩增模块：语音的网络地址


        /**
         * Takes every field from the message's card getters, some of which need the context.
         */
        public CardParams(MessageObj message, Context context) {
            this(message.getCardTitle(context), message.getCardContent(context),
                    message.getCardHint(context), message.getContentMaxLines(), message.getCardImgType(),
                    message.getCardIconUrl(), message.getCardImgUrl(), message.getDuration(), message.getVoiceUrl());
        }

        public CardParams(CharSequence title, CharSequence content, CharSequence hint,
                          int maxLines, int imgType, Object icon,
                          String imgUrl, long duration, String voiceUrl) {
            this.title = title;
            this.content = content;
            this.hint = hint;
            this.maxLines = maxLines;
            this.imgType = imgType;
            this.icon = icon;
            this.imgUrl = imgUrl;
            this.duration = duration;
            this.voiceUrl = voiceUrl;
        }
    }
}
