package com.melsanor.activity.im.pm.view.emoji;

import java.util.List;

import com.library.util.HostUtil;

/**
 * A set of sticker packs. Each sticker image lies under the set's category, region and language,
 * in the folder of its pack (catalog), named after the sticker (chartlet):
 * {@code HOST_M + "static/<category>/<region>/<language>/<catalog>/<chartlet>.png"}.
 */
public abstract class StickerManager {

    protected abstract List<String> getPackNames();

    protected abstract String getCategory();

    protected abstract String getLanguage();

    protected abstract String getRegion();

    public String getChartletUrl(String catalog, String chartlet) {
        return HostUtil.HOST_M + "static/" + getCategory() + "/" + getRegion() + "/" + getLanguage()
                + "/" + catalog + "/" + chartlet + ".png";
    }
}
