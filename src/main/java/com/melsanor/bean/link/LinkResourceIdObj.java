/*
 * Carries a single resource id string as a plain public field.
 */
package com.melsanor.bean.link;

/**
 *  @description link学习图图片替换需要传入的参数
 */

public class LinkResourceIdObj {
    public String resourceId;
}
