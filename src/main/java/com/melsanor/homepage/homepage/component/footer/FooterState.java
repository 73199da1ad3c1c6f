/*
 * The display states FooterViewHolder switches on to lay out the footer row.
 */
package com.melsanor.homepage.homepage.component.footer;

public enum FooterState {
    NORMAL,
    /** 请求中 */
    LOADING,
    NO_MORE,
    /** 隐藏 */
    HIDE,
    /** 占位部分高度 */
    SPACE,
}
