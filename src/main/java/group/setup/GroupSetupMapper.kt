/*
 * Maps required-element values to hint text and, in both directions, to backend codes through a
 * two-way map that pairs 0 with 0 and 1 with 1.
 */
package group.setup

import app.resource.LanguageResources
import com.google.common.collect.HashBiMap
import com.melsanor.R

/**
 * 封装枚举映射关系
 */
private val CODE_MAP = HashBiMap.create(
    mapOf(0 to 0, 1 to 1)
)

/**
 * 获取元素提示
 */
fun getElementHint(element: Int): String {
    // 0 and any unknown value share the unlock hint; only 1 gives the complete hint.
    return when (element) {
        0 -> {
            val s = LanguageResources.getSingleText(R.string.group_setup_required_element_unlock)
            s
        }

        1 -> {
            val s = LanguageResources.getSingleText(R.string.group_setup_required_element_complete)
            s
        }

        else -> {
            val s = LanguageResources.getSingleText(R.string.group_setup_required_element_unlock)
            s
        }
    }
}

/**
 * 根据元素映射成后端定义的编码数据字段值
 */
fun mapFromCode(code: Int): Int {
    val inverse = CODE_MAP.inverse()
    val get = inverse[code]
    // Any code missing from the map, such as 5, yields 0.
    return get ?: 0
}

/**
 * 根据编码映射为枚举
 */
fun mapToCode(elements: Int): Int {
    val get = CODE_MAP[elements]
    return get ?: 0
}
