/*
 * Extends a text message row with an optional photo, a tappable card and a course footer, each
 * shown or hidden again on every binding. The views are looked up once in initViews, the card gets
 * its click listener in onInit, and onBindData fills them after the inherited binding has run.
 * Taps on the card reach the bound message through onClick.
 */
package com.melsanor.activity.home.msg.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.view.MessageCardView;

import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

/**
 * Text message row that may also carry a photo, a card that opens the linked content, and a
 * footer line naming the course.
 */
public class MessageImgTxtItem extends MessageTextItem {

    private ImageView photoView;
    private MessageCardView cardView;
    private View footerContainer;
    private TextView footerTitle;

    public MessageImgTxtItem(int layout, ViewGroup parent) {
        super(layout, parent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        photoView = findViewById(R.id.iv_photo);
        cardView = findViewById(R.id.fl_card);
        footerContainer = findViewById(R.id.footer_container);
        footerTitle = findViewById(R.id.footer_title);
    }

    @Override
    protected void onInit(android.content.Context context) {
        super.onInit(context);
        // A layout without a card view gets no listener, and its later card steps are skipped by
        // the same null check.
        if (cardView != null) {
            cardView.setOnClickListener(this);
        }
    }

    @Override
    protected void onBindData(int position, MessageObj obj) {
        super.onBindData(position, obj);
        if (obj == null) {
            return;
        }
        if (photoView != null) {
            String photoUrl = obj.getPhotoUrl();
            // Both branches set the visibility because rows are reused; without GONE here, a
            // recycled row would keep the previous message's photo.
            if (TextUtils.isEmpty(photoUrl)) {
                photoView.setVisibility(View.GONE);
            } else {
                photoView.setVisibility(View.VISIBLE);
                SourceServiceFactory.create().load(new ImageRequestBuilder()
                        .context(activity)
                        .url(photoUrl)
                        .into(photoView));
            }
        }
        if (cardView != null) {
            if (obj.isShowCard()) {
                cardView.setVisibility(View.VISIBLE);
                cardView.setMessage(obj, null);
                cardView.setEnabled(obj.cardClickable());
            } else {
                cardView.setVisibility(View.GONE);
            }
        }
        if (footerContainer != null) {
            String groupTitle = obj.getGroupTitle();
            footerContainer.setVisibility(TextUtils.isEmpty(groupTitle) ? View.GONE : View.VISIBLE);
            // footerTitle is assumed to exist whenever footerContainer does. The title is written
            // even when it is empty, while its container is hidden.
            footerTitle.setText(groupTitle);
        }
    }

    /**
     * True when the row shows a card below its text.
     */
    protected boolean isActionShown() {
        // Reads the visibility left by the last binding, so before the first bind it reflects the
        // layout's default.
        return cardView != null && cardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // The inherited handling runs first for every click. Only a click on the card also goes to
        // the bound message, and only once a message has been bound.
        super.onClick(v);
        if (v.getId() == R.id.fl_card && messageObj != null) {
            messageObj.onCardClick(activity);
        }
    }
}
