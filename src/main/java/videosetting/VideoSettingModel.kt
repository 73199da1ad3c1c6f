package videosetting

import app.element5.MoreSettingModel
import app.json.ListConverter
import com.melsanor.bean.ElementDataBean
import com.melsanor.bean.homework.KeywordTag

/**
 * The video element's more-settings: the element plus its specified and blocked keywords, which
 * the settings page sends back under temporarySpecifyKeywords / temporaryBlockKeywords.
 */
class VideoSettingModel(bean: ElementDataBean?) : MoreSettingModel(bean) {

    val temporarySpecifyKeywords: List<KeywordTag>?
        get() = getElement()?.setup?.likeTags

    val temporaryBlockKeywords: List<KeywordTag>?
        get() = getElement()?.setup?.shieldTags

    override fun applyDataMap(map: Map<String, Any?>) {
        super.applyDataMap(map)
        val setup = getElement()?.setup ?: return
        @Suppress("UNCHECKED_CAST")
        setup.likeTags = ListConverter.toObjectList(map["temporarySpecifyKeywords"] as MutableList<Any?>?, KeywordTag::class.java)
        @Suppress("UNCHECKED_CAST")
        setup.shieldTags = ListConverter.toObjectList(map["temporaryBlockKeywords"] as MutableList<Any?>?, KeywordTag::class.java)
    }
}
