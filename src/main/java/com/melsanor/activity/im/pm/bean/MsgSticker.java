/*
 * Sticker message identified by a catalog and a chartlet name, with its image url resolved through
 * EmojiManager. The three fields are mirrored into content as a JSON object: wrapContent writes
 * them, parseContent reads them, and setContent is overridden so assigning content always
 * refreshes the fields. The two-argument constructor fills the fields and serializes them at once,
 * newInstance then stamps the sender data, and getType is fixed at 5.
 */
package com.melsanor.activity.im.pm.bean;

import json.JsonBean;

import com.library.util.FileUtils;
import com.melsanor.activity.im.pm.view.emoji.EmojiManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgSticker extends Msg implements JsonBean, Serializable {
    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";
    private static final String KEY_URL = "url";
    private String catalog;
    private String chartlet;
    private String url;

    public MsgSticker() {
        // Stores 5 in the inherited type field through the getType override.
        setType(getType());
    }

    public MsgSticker(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        // The url lookup below uses this reduced name, not the argument as given.
        this.chartlet = FileUtils.getFileNameNoEx(chartlet);
        this.url = EmojiManager.getInstance().getChartletUrl(catalog, this.chartlet);
        // Writes the content field directly rather than through setContent, so the fields are not
        // parsed back right after being serialized.
        updateContent();
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    public int getType() {
        return 5;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void parseContent() {
        try {
            // Malformed or null content is caught and leaves the previous fields; missing keys
            // become empty strings.
            JSONObject jsonObject = new JSONObject(getContent());
            catalog = jsonObject.optString(KEY_CATALOG);
            chartlet = jsonObject.optString(KEY_CHARTLET);
            url = jsonObject.optString(KEY_URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String wrapContent() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CATALOG, catalog);
            jsonObject.put(KEY_CHARTLET, chartlet);
            jsonObject.put(KEY_URL, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static MsgSticker newInstance(String catalog, String chartlet) {
        MsgSticker msgSticker = new MsgSticker(catalog, chartlet);
        // Stamps uuid, sender and time after construction; generateSelfMsg does not touch content,
        // so the sticker JSON from the constructor is kept.
        Msg.generateSelfMsg(msgSticker);
        return msgSticker;
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
        // Keeps the fields in step with every content assignment; responseJson sets the field
        // directly and relies on its own parseContent call instead.
        parseContent();
    }
}
