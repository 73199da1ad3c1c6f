package com.melsanor.hybrid.common;

/**
 * String category labels shared as constants; fields in an interface are implicitly public static
 * final.
 */
public interface BizLogConstant {

    String CATEGORY = "Hybrid";

    String SYS_CATEGORY = "SystemWebView";

    String X5_CATEGORY = "X5WebView";
}
