/*
 * Data-only record; version and minSupportVersion default to 0 and url to null.
 */
package com.melsanor.business.common.model;

public class PptTemplateInfo {
    //	模板版本
    public int version;
    //	模板访问路径
    public String url;
    //	支持的最小APP版本
    public int minSupportVersion;

}
