/*
 * Configures the shared keyword-enabled more-setting screen for documents by supplying its route
 * URL and element key.
 */
package com.melsanor.element.document.moresetting

import com.melsanor.element.common.moresetting.withkeywords.WithKeywordsActivity

class DocumentSettingActivity : WithKeywordsActivity() {

    override fun getUrl(): String {
        return "umu://element/document-more-setting"
    }

    override fun getElementKey(): String {
        return "elementDocumentSetting"
    }
}
