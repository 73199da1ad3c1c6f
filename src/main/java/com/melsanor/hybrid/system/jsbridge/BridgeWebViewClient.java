/*
 * Default concrete client that keeps all inherited bridge handling and ignores URL changes.
 */
package com.melsanor.hybrid.system.jsbridge;

public class BridgeWebViewClient extends BaseBridgeWebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    @Override
    public void onUrlChange(String url) {

    }
}
