package com.melsanor.hybrid.common;

/**
 * Callback for a long press on an image in the web view.
 */
public interface OnImageLongClickListener {
    /**
     * 图片的长按点击事件
     *
     * @param url 图片地址
     */
    void onImageLongClick(String url);
}
