package com.melsanor.activity.common.qrcode

import com.afollestad.materialdialogs.MaterialDialog
import com.melsanor.R
import com.melsanor.util.ActivityNavigator
import app.resource.LanguageResources
import deeplink.DeepLinkHandler

/**
 * 扫一扫: a scanned link opens in the app (app links / the app's own scheme) or else as a web page;
 * any other text is shown.
 */
class QrCodeScanActivity : QrCodeScanBaseActivity() {

    override fun initResultView() {
        title = LanguageResources.getString(R.string.scan)
    }

    override fun onResultDecoded(value: String?) {
        if (value.isNullOrEmpty()) {
            return
        }
        if (value.contains("://")) {
            DeepLinkHandler.open(this, value) { handled ->
                if (!handled) {
                    ActivityNavigator.openWebUrl(this, value, null)
                }
                finish()
            }
            return
        }
        MaterialDialog.Builder(this)
            .content(value)
            .positiveText(LanguageResources.getString(com.library.base.R.string.OK))
            .dismissListener { finish() }
            .show()
    }
}
