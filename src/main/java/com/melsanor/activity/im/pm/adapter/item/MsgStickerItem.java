/*
 * Row for a sticker message. It puts its own layout into the base content frame and loads the
 * sticker image, whose address EmojiManager builds from the message's catalog, chartlet and URL.
 */
package com.melsanor.activity.im.pm.adapter.item;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image3.ImageRequestBuilder;

import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsanor.R;
import com.melsanor.activity.im.pm.bean.MsgSticker;
import com.melsanor.activity.im.pm.view.emoji.EmojiManager;

/**
 * 表情消息
 */
public class MsgStickerItem extends MsgBaseItem {

    /**
     * Set in findContentViews; cleared or loaded on each bind.
     */
    private ImageView stickerView;

    public MsgStickerItem(RecyclerView.Adapter adapter, ViewGroup parent) {
        super(adapter, parent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.adapter_msg_sticker;
    }

    @Override
    protected void bindContent() {
        // A holder for view type 2 can receive a non-sticker message; its image is then cleared.
        if (!(this.data instanceof MsgSticker)) {
            this.stickerView.setImageDrawable(null);
            return;
        }

        // A new source service is created on each bind, and Glide's AUTOMATIC disk cache strategy
        // is used.
        SourceServiceFactory.create().loadInto(
                new ImageRequestBuilder()
                        .context(this.activity)
                        .url(EmojiManager.getInstance().getStickerUrl(((MsgSticker) this.data).getCatalog(), ((MsgSticker) this.data).getChartlet(), ((MsgSticker) this.data).getUrl()))
                        .cacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(this.stickerView)
        );
    }

    @Override
    protected void findContentViews() {
        // Called from the base class's onInit once the sticker layout is inside the content frame.
        this.stickerView = (ImageView) findViewById(R.id.iv_message_sticker);
    }
}
