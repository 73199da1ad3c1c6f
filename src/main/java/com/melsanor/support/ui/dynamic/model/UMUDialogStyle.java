/*
 * Gson model for dialog styling: a list of button styles, title and content styles, and a
 * close-icon value.
 */
package com.melsanor.support.ui.dynamic.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * dialogAction keeps the JSON array's order and is null if the key is absent; dialogClose is an
 * int, unlike the string colors elsewhere.
 */
public class UMUDialogStyle implements Serializable {
    /** dialog 按钮 */
    @SerializedName("dialogAction")
    public List<DialogActionStyle> dialogAction;

    /** 标题 */
    @SerializedName("dialogTitle")
    public DialogTitleStyle dialogTitle;

    /** 内容 */
    @SerializedName("dialogContent")
    public DialogContentStyle dialogContent;

    /** 关闭图标 */
    @SerializedName("dialogClose")
    public int dialogClose;
}
