/*
 * Base settings screen for elements that carry liked and blocked keywords. createModel builds a
 * WithKeywordsModel from the intent and keeps it, and getUrlParams adds the non-empty keyword
 * lists to the session map sent to the page.
 */
package com.melsanor.element.common.moresetting.withkeywords

import android.text.TextUtils
import com.melsanor.element.common.moresetting.base.MoreSettingActivity
import com.melsanor.support.media.UMULog
import element.keywords.WithKeywordsModel
import app.element5.IntentExtras
import app.json.ListConverter

abstract class WithKeywordsActivity: MoreSettingActivity() {
    private lateinit var model: WithKeywordsModel

    /**
     * Replaces the base parameters instead of extending them. With a non-empty id, only sessionId
     * is sent.
     */
    override fun getUrlParams(): Map<String, Any> {
        val sessionId: String? = model.getElementId()
        if (!TextUtils.isEmpty(sessionId)) {
            return mapOf("sessionId" to sessionId!!)
        }

        UMULog.d("WithKeywordsModel", "tags ${model.likeTags} ${model.shieldTags}")

        // Copies the result map so that the added keys do not change the model's own map. For
        // example, two liked tags and no blocked tags add only temporarySpecifyKeywords.
        val sessionMap = model.getResultMap().toMutableMap()
        val likeTags = model.likeTags?.toList().takeIf { it?.isNotEmpty() == true }
        if (likeTags != null) {
            sessionMap["temporarySpecifyKeywords"] = ListConverter.toMapList(likeTags)
        }
        val shieldTags = model.shieldTags?.toList().takeIf { it?.isNotEmpty() == true }
        if (shieldTags != null) {
            sessionMap["temporaryBlockKeywords"] = ListConverter.toMapList(shieldTags)
        }

        return mapOf("sessionMap" to sessionMap)
    }

    override fun createModel(): WithKeywordsModel {
        val data = IntentExtras.getElementFromIntent(intent)
        // The same instance also backs the base view model, so saves and these keyword lists read
        // from one model.
        return WithKeywordsModel(data).also { model = it }
    }
}
