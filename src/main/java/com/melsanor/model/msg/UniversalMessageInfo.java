/*
 * Data holder for universal messages, filled by Gson. SerializedName maps the snake_case JSON keys
 * onto fields, and the remaining fields match their JSON keys by name. Title, content, card and
 * button are nested objects reached through getters, while the footer is a public field read
 * directly.
 */
package com.melsanor.model.msg;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 通用消息的不同类型的消息
 *
 */
public class UniversalMessageInfo extends MessageInfo {

    @SerializedName("business_type")
    private String businessType;
    @SerializedName("app_url")
    private String appUrl;
    private UniversalMessageInfoText title;
    private UniversalMessageInfoText content;
    private String img;
    private String url;
    @SerializedName("card_info")
    private UniversalMessageInfoCardInfo cardInfo;
    @SerializedName("btn_info")
    private UniversalMessageInfoBtnInfo btnInfo;

    @SerializedName("foot_info")
    public UniversalMessageInfoFooter footerInfo;


    @Override
    public void jsonToObj(int protocol, JSONObject json) {

    }

    public String getBusinessType() {
        return businessType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public UniversalMessageInfoText getTitle() {
        return title;
    }

    public UniversalMessageInfoText getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public UniversalMessageInfoCardInfo getCardInfo() {
        return cardInfo;
    }

    public UniversalMessageInfoBtnInfo getBtnInfo() {
        return btnInfo;
    }
}
