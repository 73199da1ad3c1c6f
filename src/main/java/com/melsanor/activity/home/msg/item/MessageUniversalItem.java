/*
 * Renders one universal message row in a list. initViews looks up each section's views once, and
 * onBindData fills them section by section from the UniversalMessageInfo inside a MessageObj. The
 * bound MessageObj and UniversalMessageInfo are kept in fields that the bind and click methods
 * read, so a click acts on the row's latest data. A section hides itself when its data is missing,
 * and its listener is cleared too, so a reused row keeps no old handler. bindButton must run after
 * bindCard, because the button's top margin depends on whether the card is visible.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.util.ColorUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.home.msg.util.MessageUtils;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.model.UserMedal;
import com.melsanor.model.msg.MessageInfo;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.model.msg.UniversalMessageInfo;
import com.melsanor.model.msg.UniversalMessageInfoBtnInfo;
import com.melsanor.model.msg.UniversalMessageInfoCardInfo;
import com.melsanor.model.msg.UniversalMessageInfoFooter;
import com.melsanor.model.msg.UniversalMessageInfoText;
import com.melsanor.service.AppLinkService;
import com.melsanor.support.ui.CollapseTextView;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ThemeUtil;
import com.melsanor.view.MessageCardView;
import com.melsanor.widget.atomic.UmuTextView;

import app.image3.ImageTarget;
import app.image3.ImageRequestBuilder;

import app.media4.DateTimeUtil;

import app.density.DensityUtil;

import locator.ServiceLocator;

import app.router2.RouterManager;

import spans.NullSafeSpannableBuilder;

public class MessageUniversalItem extends Item<MessageObj> {

    /**
     * Set in onBindData before any bind method runs; null until the first universal message is
     * bound.
     */
    private MessageObj messageObj;
    private UniversalMessageInfo universalInfo;

    private AvatarLayout avatarLayout;
    private TextView titleView;
    private TextView timeView;
    private View unreadDot;

    private CollapseTextView contentView;

    private ImageView photoView;
    /**
     * Width in pixels that the photo is scaled against; 0 until the view has been measured, then
     * cached for later binds.
     */
    private int photoWidth;

    private MessageCardView cardView;

    private TextView buttonView;

    private View bodyView;

    private View footerContainer;
    private ImageView footerImage;
    private UmuTextView footerTitle;

    public MessageUniversalItem(ViewGroup parent) {
        super(R.layout.adapter_message_normal, parent);
    }

    @Override
    protected void onInit(Context context) {
    }

    @Override
    protected void initViews() {
        // Finds each section's views once; onBindData depends on all of them being set.
        initHeader();
        initContent();
        initPhoto();
        initCard();
        initButton();
        initBody();
        initFooter();
    }

    @Override
    protected void onBindData(int position, @NonNull MessageObj messageObj) {
        MessageInfo messageInfo = messageObj.msgInfo;
        // A message with any other info type leaves the row untouched, including whatever a
        // previous bind showed.
        if (!(messageInfo instanceof UniversalMessageInfo)) {
            return;
        }

        this.messageObj = messageObj;
        this.universalInfo = (UniversalMessageInfo) messageInfo;

        bindHeader();
        bindContent();
        bindPhoto();
        bindCard();
        bindButton();
        bindBody();
        bindFooter();
    }

    private void initHeader() {
        avatarLayout = (AvatarLayout) findViewById(R.id.iv_avatar);
        titleView = (TextView) findViewById(R.id.tv_message_title);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        timeView = (TextView) findViewById(R.id.tv_time);
        unreadDot = findViewById(R.id.v_dot);
    }

    private void initContent() {
        contentView = (CollapseTextView) findViewById(R.id.tv_content);
        contentView.setMaxLines(4);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        View arrowView = findViewById(R.id.iv_content_arrow);
        // Hidden once at init; no bind method shows it again.
        arrowView.setVisibility(View.GONE);
    }

    private void initPhoto() {
        photoView = (ImageView) findViewById(R.id.iv_photo);
        // The preview opens the URL that loadImage stored in the view's tag.
        photoView.setOnClickListener(v -> ActivityNavigator.openImagePreview(activity, (String) v.getTag()));
    }

    private void initCard() {
        cardView = (MessageCardView) findViewById(R.id.fl_card);
        TextView cardTitleTextView = cardView.getCardTitleTextView();
        cardTitleTextView.setMaxLines(4);
        cardTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        TextView cardContentTextView = cardView.getCardContentTextView();
        // The card body is never truncated, while its title is capped at four lines.
        cardContentTextView.setMaxLines(Integer.MAX_VALUE);
        // This row never uses the hint line.
        cardView.getCardHintTextView().setVisibility(View.GONE);
    }

    private void initButton() {
        buttonView = (TextView) findViewById(R.id.tv_button);
    }

    private void initBody() {
        bodyView = findViewById(R.id.fl_body);
    }

    private void bindHeader() {
        avatarLayout.setAvatarAndLevel(messageObj.getAvatar(), messageObj.getLevel(), messageObj.isShowAchievement());
        titleView.setText(buildTitle());
        TextView textView = titleView;
        UniversalMessageInfoText titleInfo = universalInfo.getTitle();
        MessageUtils.applyTextStyle(textView, 16, 12, titleInfo);
        long msgTime = NumberUtil.parseLong(messageObj.msg_time);
        // msg_time holds seconds and is scaled to milliseconds for formatting; a parsed value of 0
        // shows no time.
        timeView.setText(msgTime == 0 ? "" : DateTimeUtil.formatTime(activity, msgTime * 1000));
        // INVISIBLE rather than GONE keeps the dot's space, so the header does not shift between
        // read and unread rows.
        unreadDot.setVisibility(messageObj.isRead() ? View.INVISIBLE : View.VISIBLE);
    }

    private void bindContent() {
        UniversalMessageInfoText contentInfo = universalInfo.getContent();
        SpannableString spanned = MessageUtils.createColoredText(contentView, contentInfo);
        // A null result from createColoredText means there is no content text, so the view is
        // hidden.
        if (spanned == null) {
            contentView.setVisibility(View.GONE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(spanned);
        MessageUtils.applyTextStyle(contentView, 15, 12, contentInfo);
    }

    private void bindPhoto() {
        String imgUrl = universalInfo.getImg();
        if (TextUtils.isEmpty(imgUrl)) {
            photoView.setVisibility(View.GONE);
            return;
        }

        photoView.setVisibility(View.VISIBLE);
        // Reuses the cached width and only measures when nothing has been cached yet.
        if (photoWidth <= 0) {
            photoWidth = photoView.getMeasuredWidth();
        }
        // Before the first layout the view reports 0. Loading then waits for a posted callback
        // that runs after layout and reads the measured width at that point.
        if (photoWidth <= 0) {
            photoView.post(() -> {
                photoWidth = photoView.getMeasuredWidth();
                loadImage(photoView, imgUrl);
            });
            return;
        }
        loadImage(photoView, imgUrl);
    }

    private void loadImage(ImageView imageView, String url) {
        // The tag records which URL this view should show; the preview click reads it, and
        // onResourceReady compares against it.
        imageView.setTag(url);
        SourceServiceFactory.create().loadTarget(new ImageRequestBuilder()
                        .context(activity)
                        .url(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                ,
                new ImageTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource) {
                        // Drops a result that arrives after the row was rebound to another image.
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        int maxHeight = DensityUtil.dp2px(activity, 310);
                        // The height is the smallest of 310dp, the image height treated as dp, and
                        // the height that fits photoWidth at the image's aspect ratio; the width
                        // then keeps that ratio. Example with dp2px doubling: a 600x400 image with
                        // photoWidth 900 gives min(620, min(800, 600)) = 600 high and 600*600/400
                        // = 900 wide.
                        int targetHeight = Math.min(maxHeight, Math.min(DensityUtil.dp2px(activity, height), photoWidth * height / width));
                        int targetWidth = width * targetHeight / height;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        // Layout params are replaced only when the size changes, so a row that is
                        // already sized correctly is not laid out again.
                        if (layoutParams != null && (layoutParams.width != targetWidth || layoutParams.height != targetHeight)) {
                            layoutParams.width = targetWidth;
                            layoutParams.height = targetHeight;
                            imageView.setLayoutParams(layoutParams);
                        }
                        // The first load only supplies the drawable's size; this second request
                        // displays the image in the view at the computed size.
                        SourceServiceFactory.create().display(new ImageRequestBuilder()
                                        .context(activity)
                                        .url(url)
                                        .width(targetWidth)
                                        .height(targetHeight)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(imageView)
                        );
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                }
        );
    }

    private void bindCard() {
        UniversalMessageInfoCardInfo cardInfo = universalInfo.getCardInfo();
        if (cardInfo == null) {
            cardView.setVisibility(View.GONE);
            // setOnClickListener makes a view clickable, and clearing the listener does not undo
            // that. Clickability is therefore reset explicitly here and in the branches below.
            cardView.setOnClickListener(null);
            cardView.setClickable(false);
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        cardView.setData(cardInfo);

        boolean hasUrl = !TextUtils.isEmpty(cardInfo.getUrl());
        if (hasUrl) {
            // The card opens its link only when it has a web URL; an app URL alone leaves the card
            // not clickable.
            cardView.setOnClickListener(v -> onCardClick());
        } else {
            cardView.setOnClickListener(null);
        }
        cardView.setClickable(hasUrl);
    }

    private void bindButton() {
        UniversalMessageInfoBtnInfo btnInfo = universalInfo.getBtnInfo();
        // A button without text is treated as absent.
        if (btnInfo == null || TextUtils.isEmpty(btnInfo.getText())) {
            buttonView.setVisibility(View.GONE);
            buttonView.setOnClickListener(null);
            buttonView.setClickable(false);
        } else {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setText(btnInfo.getText());

            boolean hasUrl = !TextUtils.isEmpty(btnInfo.getUrl());
            if (hasUrl) {
                buttonView.setOnClickListener(v -> onButtonClick());
            } else {
                buttonView.setOnClickListener(null);
            }
            buttonView.setClickable(hasUrl);
        }

        // 有卡片或者没有按钮时，顶部需要边距
        int topMargin;
        // Reads the card visibility that bindCard set during this same bind.
        boolean spaced = cardView.getVisibility() == View.VISIBLE || buttonView.getVisibility() == View.GONE;
        topMargin = spaced ? DensityUtil.dp2px(activity, 10) : 0;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonView.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    private void bindBody() {
        // Only the web URL decides whether the body is clickable, even though onBodyClick tries
        // the app URL first.
        boolean hasUrl = !TextUtils.isEmpty(universalInfo.getUrl());
        if (hasUrl) {
            bodyView.setOnClickListener(v -> onBodyClick());
        } else {
            bodyView.setOnClickListener(null);
        }
        bodyView.setClickable(hasUrl);
    }

    private void initFooter() {
        footerContainer = findViewById(R.id.footer_container);
        footerImage = (ImageView) findViewById(R.id.footer_image);
        footerTitle = (UmuTextView) findViewById(R.id.footer_title);
    }

    private void bindFooter() {
        UniversalMessageInfoFooter footerInfo = universalInfo.footerInfo;
        // The footer shows only when it has text; an image URL alone is not enough.
        if (footerInfo == null || TextUtils.isEmpty(footerInfo.text)) {
            footerContainer.setVisibility(View.GONE);
            return;
        }

        footerContainer.setVisibility(View.VISIBLE);
        // The footer image is optional and is loaded only when footerInfo.url is set.
        if (TextUtils.isEmpty(universalInfo.footerInfo.url)) {
            footerImage.setVisibility(View.GONE);
        } else {
            footerImage.setVisibility(View.VISIBLE);
            SourceServiceFactory.create().load(footerImage.getContext(), universalInfo.footerInfo.url, footerImage);
        }
        footerTitle.setText(universalInfo.footerInfo.text);
        // Without a color from the data, the title falls back to the theme's Text2 color.
        if (TextUtils.isEmpty(universalInfo.footerInfo.color)) {
            footerTitle.setTextColor(ContextCompat.getColor(footerTitle.getContext(), com.melsanor.support.ui.R.color.Text2));
        } else {
            footerTitle.setTextColor(ColorUtil.getColor(footerTitle.getContext(), universalInfo.footerInfo.color));
        }
    }

    /**
     * Builds the sender name in bold, followed by a space and then the user's medal span; returns
     * null when the message has no name.
     */
    private NullSafeSpannableBuilder buildSenderName() {
        String senderName = messageObj.name;
        if (TextUtils.isEmpty(senderName)) {
            return null;
        }
        String sName = ThemeUtil.formatName(senderName);
        NullSafeSpannableBuilder spb = new NullSafeSpannableBuilder(sName + " ");
        // The span stops one short of the length so the separating space stays unbolded. For a
        // formatted name "Ann" the builder holds "Ann " and the bold span covers 0 to 3.
        spb.setSpan(new StyleSpan(Typeface.BOLD), 0, spb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.append(UserMedal.getSpannableString(activity, messageObj.user_medal, true));
        return spb;
    }

    /**
     * Concatenates the optional sender name and the optional colored title; with neither, an empty
     * builder is returned and the title view shows nothing.
     */
    private NullSafeSpannableBuilder buildTitle() {
        NullSafeSpannableBuilder titleBuilder = new NullSafeSpannableBuilder();
        NullSafeSpannableBuilder senderName = buildSenderName();
        if (senderName != null) {
            titleBuilder.append(senderName);
        }
        SpannableString topTitle = MessageUtils.createColoredText(titleView, universalInfo.getTitle());
        if (topTitle != null) {
            titleBuilder.append(topTitle);
        }
        return titleBuilder;
    }

    private void onButtonClick() {
        // The info is read again at click time, so a row rebound after the listener was set opens
        // the current message's link.
        UniversalMessageInfoBtnInfo btnInfo = universalInfo.getBtnInfo();
        if (btnInfo == null) {
            return;
        }
        openLink(btnInfo.getAppUrl(), btnInfo.getUrl());
    }

    private void onCardClick() {
        UniversalMessageInfoCardInfo cardInfo = universalInfo.getCardInfo();
        openLink(cardInfo != null ? cardInfo.getAppUrl() : null, cardInfo != null ? cardInfo.getUrl() : null);
    }

    private void onBodyClick() {
        openLink(universalInfo.getAppUrl(), universalInfo.getUrl());
    }

    /**
     * Shared by the button, card and body clicks. A non-empty app URL is tried first as an app
     * link, then checked with isUmuScheme. If neither accepts it, or it is empty, the web URL
     * opens in UmuWebActivity.
     */
    private void openLink(String appUrl, String url) {
        if (!TextUtils.isEmpty(appUrl)) {
            AppLinkService linkService = ServiceLocator.get(AppLinkService.class);
            if (linkService.isAppLink(appUrl)) {
                linkService.consumeUrl(activity, appUrl);
                return;
            }
            RouterManager routerManager = ServiceLocator.get(RouterManager.class);
            if (routerManager.isUmuScheme(appUrl)) {
                routerManager.openUrl(activity, appUrl);
                return;
            }
        }
        new UmuWebActivity.Builder(activity, url)
                .start();
    }
}
