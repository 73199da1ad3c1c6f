/*
 * Models a subtitle response read by Gson, with the two AI flags decoded by BinStr2BooleanAdapter.
 * Translated subtitles count as shown only when both AI flags are on, a transLang block exists and
 * its status equals "2". That one check picks both the player config and the entries in
 * subtitleUrlMap.
 */
package com.melsanor.bean.subtitle

import collection.CollectionUtil2
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.BinStr2BooleanAdapter
import exo.bean.CaptionsConfig
import exo.bean.createSetup
import java.util.LinkedHashMap

class SubtitleRes {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("setup")
    var setup: CaptionsConfig? = null

    @JsonAdapter(BinStr2BooleanAdapter::class)
    @SerializedName("enable_ai_subtitles")
    var enableAiSubtitles: Boolean = false

    @SerializedName("update_ts")
    var updateTs: String? = null

    @SerializedName("file_url")
    var fileUrl: String? = null

    @JsonAdapter(BinStr2BooleanAdapter::class)
    @SerializedName("enable_ai_subtitles_trans")
    var enableAiSubtitlesTrans: Boolean = false

    @SerializedName("trans_lang")
    var transLang: TransLangInfo? = null

    @SerializedName("session_id")
    var sessionId: String? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * Throws if setup is null. When translation is shown it returns setup itself, so changes to
     * the result land on this object; otherwise it builds a config from the original language
     * only.
     */
    private val playerSetup: CaptionsConfig
        /**
         * 不显示翻译字幕时，只使用原语言的配置
         */
        get() = if (isShowTransSubtitle) {
            setup!!
        } else {
            createSetup(setup!!.lang)
        }

    /**
     * Keeps insertion order: original language first, then each translated item that has both lang
     * and fileUrl. A later item with a repeated lang overwrites the earlier URL.
     */
    private fun urlMapping(withTrans: Boolean): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        if (originalLanguage != null && fileUrl != null) {
            map[originalLanguage!!] = fileUrl!!
        }
        if (withTrans && transLang != null) {
            if (transLang!!.list != null) {
                val filterList = transLang!!.list!!.filter { (it.lang != null && it.fileUrl != null) }
                filterList.forEach { map[it.lang!!] = it.fileUrl!! }
            }
        }
        return map
    }

    val originalLanguage: String?
        get() = setup?.lang


    /**
     * Writes the session id onto whichever config playerSetup yields, then returns that config.
     */
    fun getSetupWithSessionId(sessionId: String): CaptionsConfig {
        val setup = this.playerSetup
        setup.sessionId = sessionId
        return setup
    }

    /**
     * False when setup is null or no URL pair exists. For example, with a null fileUrl and
     * translation not shown, the map is empty.
     */
    val isSubtitleAvailable: Boolean
        get() = setup != null && CollectionUtil2.isNotEmpty(subtitleUrlMap)

    val isOpenTransLang: Boolean
        get() = enableAiSubtitlesTrans && enableAiSubtitles && transLang != null

    val isShowTransSubtitle: Boolean
        get() = isOpenTransLang && "2" == transLangStatus

    val subtitleUrlMap: Map<String, String>
        get() = urlMapping(isShowTransSubtitle)

    val transLanguages: List<String>?
        get() = setup?.transLang

    val transLangStatus: String?
        get() = transLang?.status

    val transLangUpdateTs: String?
        get() = transLang?.updateTs


}
