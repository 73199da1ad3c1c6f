/*
 * Reads practice fields from an element bean through null-safe chains, so a null bean or any null
 * link yields an empty name, false, or not accessible instead of throwing.
 */
package elementutil

import com.melsanor.bean.ElementDataBean
import collection.CollectionUtil2

/**
 * 作业练习相关字段的安全读取，任何一层为空时都返回默认值。
 */
object ElementPracticeUtil {

    @JvmStatic
    fun getPracticeName(bean: ElementDataBean?): String {
        return bean?.extend?.practiceBriefly?.name ?: ""
    }

    @JvmStatic
    fun isAutoSubmitPractice(bean: ElementDataBean?): Boolean {
        return bean?.setup?.autoSubmitPractice ?: false
    }

    /**
     * 业务规则：可访问 + practiceObjId 有效
     */
    @JvmStatic
    fun isPracticeAccessible(bean: ElementDataBean?): Boolean {
        bean ?: return false
        // Only a value of exactly 1 passes; any other channel value denies access before the
        // practice id is checked.
        if (bean.canAccessChannel != 1) return false
        val practiceObjId = bean.extend?.practiceBriefly?.practiceObjId
        return CollectionUtil2.isValid(practiceObjId)
    }
}
