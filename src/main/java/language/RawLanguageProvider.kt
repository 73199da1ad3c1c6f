/*
 * Resolves language strings by using the key itself as the text. Plain lookups return the key,
 * formatted and plural lookups use it as the format pattern, and array splitting and plural
 * selection go through LaResEntityImpl.
 */
package language

import app.language.StringResolver
import com.library.util.LanguageUtil
import com.melsanor.support.media.UMULog
import java.util.Objects

/**
 * 原样输出语言资源，不进行本地化
 */
class RawLanguageProvider : StringResolver {
    override fun getFormattedString(laKey: String, laResId: Int, vararg param: Any?): String {
        return String.format(laKey, *param)
    }

    override fun getString(laKey: String, laResId: Int): String {
        return laKey
    }

    override fun getStringArray(laKey: String, laResId: Int): Array<String> {
        return LaResEntityImpl.splitEntries(laKey)

    }

    override fun getPlural(laKey: String, laResId: Int, quantity: Int, vararg args: Any?): String {
        val selectPluralEntry = LaResEntityImpl.selectPluralEntry(laKey, quantity, laKey)
        try {
            // A null plural entry makes requireNonNull throw. That, or a format error from
            // mismatched args, is logged, and the raw key is returned below.
            return String.format(Objects.requireNonNull(selectPluralEntry), *args)
        } catch (e: Exception) {
            UMULog.d("LaRawEntity", e.message)
        }
        return laKey
    }

    override fun getPluralCount(laKey: String, laResId: Int, quantity: Int): String {
        return LaResEntityImpl.selectPluralEntry(laKey, quantity, laKey)
    }

    /**
     * Does nothing, since no method here depends on a language.
     */
    override fun setLanguage(language: LanguageUtil.Language?) {

    }
}
