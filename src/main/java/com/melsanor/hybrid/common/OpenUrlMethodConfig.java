/*
 * Remote open-method config whose field names are mapped by SerializedName: one dialog flag for
 * users without an enterprise id, one for enterprise users, and per-enterprise items listing URL
 * fragments to keep in the app or send to the system browser.
 */
package com.melsanor.hybrid.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenUrlMethodConfig {
    /**
     * 1 弹窗选择打开方式
     */
    @SerializedName("isOpen2C")
    public int isOpen2C;
    /**
     * Value 1 gives the dialog to enterprise users that have no matching item.
     */
    @SerializedName("isOpen2B")
    public int isOpen2B;
    @SerializedName("config")
    public List<OpenUrlMethodConfigItem> configItems;

    public static class OpenUrlMethodConfigItem {
        /**
         * 1 弹窗选择打开方式
         */
        @SerializedName("isOpen")
        public int isOpen;
        @SerializedName("enterpriseId")
        public String enterpriseId;
        @SerializedName("openInApp")
        public List<String> openInAppUrls;
        @SerializedName("openInSystemBrowser")
        public List<String> openInSystemBrowserUrls;
    }
}
