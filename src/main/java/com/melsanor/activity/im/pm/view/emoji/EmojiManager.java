package com.melsanor.activity.im.pm.view.emoji;

import android.text.TextUtils;

import emoji.DefaultStickerPack;

/**
 * Where the images of chat stickers are: a sticker keeps the address it was sent with, and one
 * without an address is looked up in the default sticker packs.
 */
public class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public String getChartletUrl(String catalog, String chartlet) {
        return DefaultStickerPack.getInstance().getChartletUrl(catalog, chartlet);
    }

    public String getStickerUrl(String catalog, String chartlet, String url) {
        return TextUtils.isEmpty(url) ? getChartletUrl(catalog, chartlet) : url;
    }
}
