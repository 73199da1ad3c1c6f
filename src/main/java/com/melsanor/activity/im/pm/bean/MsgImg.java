/*
 * Image message whose metadata lives in a MsgImgAttachment created in the constructor; every size,
 * url, path and progress accessor delegates to it, and getType is fixed at 2. wrapContent writes
 * width, height, size and url into the message content, and parseContent reads content back
 * through the attachment's parse, so those four keys travel both ways while localPath and progress
 * stay on the client.
 */
package com.melsanor.activity.im.pm.bean;

import json.JsonBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgImg extends Msg implements JsonBean, Serializable {

    public MsgImg() {
        // getType is overridden to return 2, so this stores 2 in the inherited type field as well.
        setType(getType());
        setAttachment(new MsgImgAttachment());
    }

    @Override
    public MsgImgAttachment getAttachment() {
        // The cast assumes the attachment is still a MsgImgAttachment; another MsgAttachment type
        // makes every delegate here throw ClassCastException, and null makes them throw
        // NullPointerException.
        return (MsgImgAttachment) super.getAttachment();
    }

    public int getHeight() {
        return getAttachment().getHeight();
    }

    public void setHeight(int height) {
        getAttachment().setHeight(height);
    }

    public String getLocalPath() {
        return getAttachment().getLocalPath();
    }

    public void setLocalPath(String localPath) {
        getAttachment().setLocalPath(localPath);
    }

    public int getProgress() {
        return getAttachment().getProgress();
    }

    public void setProgress(int progress) {
        getAttachment().setProgress(progress);
    }

    public void setSize(long size) {
        getAttachment().setSize(size);
    }

    public void setUrl(String url) {
        getAttachment().setUrl(url);
    }

    public int getWidth() {
        return getAttachment().getWidth();
    }

    public void setWidth(int width) {
        getAttachment().setWidth(width);
    }

    public long getSize() {
        return getAttachment().getSize();
    }

    public String getUrl() {
        return getAttachment().getUrl();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected void parseContent() {
        getAttachment().parse(getContent());
    }

    @Override
    protected String wrapContent() {
        MsgImgAttachment m = getAttachment();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("width", m.getWidth());
            jsonObject.put("height", m.getHeight());
            jsonObject.put("size", m.getSize());
            jsonObject.put("url", m.getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null url is dropped by JSONObject.put, so the output then holds only the three numeric
        // keys.
        return jsonObject.toString();
    }

}
