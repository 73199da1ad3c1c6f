/*
 * Holds caption settings read through Gson: the original language, the chosen language, the
 * machine-translation languages, whether and where to show the original and the translation, and a
 * font size code. Bin2BooleanAdapter turns the binary flag fields into booleans, and
 * SafeArrayDeserializer reads trans_lang. CustomSubtitleView reads these fields to choose which
 * lines to show and at what size.
 */
package exo.bean

import collection.CollectionUtil2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Bin2BooleanAdapter
import com.melsanor.json.adapter.SafeArrayDeserializer
import java.util.LinkedHashSet

class CaptionsConfig {
    /**
     * Carries no serialization annotation; createSetup sets it to true.
     */
    var simpleMode = false

    @SerializedName("apply_to_learner")
    @JsonAdapter(Bin2BooleanAdapter::class)
    var applyToLearner = false

    @SerializedName("lang")
    var lang: String? = null

    /**
     * 选择的语言
     */
    @SerializedName("setup_lang")
    @Expose
    var setupLang: String? = null

    /**
     * 机翻语言
     */
    @SerializedName("trans_lang")
    @JsonAdapter(SafeArrayDeserializer::class)
    var transLang: List<String>? = null

    /**
     * 显示原始
     */
    @SerializedName("display_original")
    @Expose
    @JsonAdapter(Bin2BooleanAdapter::class)
    var displayOriginal = true

    /**
     * 原文位置
     */
    @SerializedName("original_pos")
    @Expose
    var originalPos = 1

    /**
     * 机翻位置
     */
    @SerializedName("trans_pos")
    @Expose
    var transPos = 1

    /**
     * 字体大小
     */
    @SerializedName("font_size")
    @Expose
    var fontSize = 3
    var sessionId: String = ""

    /**
     * Returns lang first, only when displayOriginal is true, then setupLang, in insertion order.
     * The set drops a duplicate, so lang "en" with setupLang "en" yields one entry. If both are
     * blank, the set is empty.
     */
    fun getSelectedLangs(): Set<String> {
        val set = LinkedHashSet<String>()
        if (CollectionUtil2.isNotBlank(lang) && displayOriginal) {
            set.add(lang!!)
        }
        if (CollectionUtil2.isNotBlank(setupLang)) {
            set.add(setupLang!!)
        }

        return set
    }

    /**
     * Only the value 2 counts as second; the default 1 and any other value give false.
     */
    val originalPosSecond: Boolean
        get() = originalPos == 2

    val transPosSecond: Boolean
        get() = transPos == 2

    override fun toString(): String {
        return "SubtitleSetup(lang=$lang, setupLang=$setupLang, displayOriginal=$displayOriginal, originalPos=$originalPos, transPos=$transPos, fontSize=$fontSize, applyToLearner=$applyToLearner, transLang=$transLang, isSimpleMode=$simpleMode, sessionId='$sessionId')"
    }
}
