package element.keywords

import app.element5.MoreSettingModel
import app.json.ListConverter
import com.melsanor.bean.ElementDataBean
import com.melsanor.bean.homework.KeywordTag
import com.melsanor.support.media.UMULog

/**
 * Model whose two keyword lists are read from and written to the element's setup; every access
 * goes through getElement()!!, so it throws if no element is set.
 */
class WithKeywordsModel(bean: ElementDataBean?) : MoreSettingModel(bean) {

    /**
     * 指定关键词（temporarySpecifyKeywords）
     */
    val likeTags: List<KeywordTag>?
        get() = getElement()!!.setup.likeTags

    /**
     * 禁止关键词（temporaryBlockKeywords）
     */
    val shieldTags: List<KeywordTag>?
        get() = getElement()!!.setup.shieldTags

    /**
     * Runs the base class handling first, then replaces both keyword lists in the setup with
     * entries from the map converted to KeywordTag objects.
     */
    override fun applyDataMap(map: Map<String, Any?>) {
        super.applyDataMap(map)

        UMULog.d(
            "WithKeywordsModel",
            "backFill start ${map["element_id"]} ${map["is_require"]} " +
                    "${map["temporarySpecifyKeywords"]} ${map["temporaryBlockKeywords"]}"
        )

        // A missing key yields a null list, while a value that is not a list throws
        // ClassCastException at this cast.
        getElement()!!.setup.likeTags = ListConverter.toObjectList(
            map["temporarySpecifyKeywords"] as MutableList<Any?>?,
            KeywordTag::class.java
        )

        getElement()!!.setup.shieldTags = ListConverter.toObjectList(
            map["temporaryBlockKeywords"] as MutableList<Any?>?,
            KeywordTag::class.java
        )

        // Logs the stored results, so they can be compared with the raw map values logged above.
        UMULog.d(
            "WithKeywordsModel",
            "backFill end ${getElement()!!.elementId} ${getElement()!!.isRequire} ${getElement()!!.setup.likeTags} ${getElement()!!.setup.shieldTags}"
        )
    }

}
