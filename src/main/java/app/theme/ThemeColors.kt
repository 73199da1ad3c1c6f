/*
 * Resolves the app's four brand colors from a ThemeConfig stored as JSON in shared preferences,
 * falling back to the app's color resources. Loading happens once, when the object is first used;
 * setThemeConfig later replaces both the in-memory copy and the stored JSON, so every getter sees
 * the new values at once.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import android.util.Log
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import collection.CollectionUtil2
import app.theme.ThemeConfig.AppToken
import com.library.util.ColorUtils
import com.library.util.JsonUtil
import com.library.util.SharePreferenceUtil
import com.melsanor.support.ui.R

object ThemeColors {

    /**
     * Null when nothing is stored or a null config was set; every getter then uses resource
     * colors.
     */
    private var cachedConfig: ThemeConfig? = null

    init {
        // Runs once on first access, restoring the config saved by setThemeConfig in an earlier
        // run.
        val json = SharePreferenceUtil("ThemeColor").getParameter("ThemeColorTable");
        if (CollectionUtil2.isNotEmpty(json)) {
            cachedConfig = JsonUtil.Json2Object(json, ThemeConfig::class.java)
        }
    }

    @ColorInt
    fun getPrimaryColor(context: Context): Int {
        val hex = cachedConfig?.getAppToken()?.getBrandDark()
        // A stored "#FF0000" yields red; a missing token or a string parseColor rejects falls back
        // to R.color.BrandDark.
        return hex?.let { parseColor(it) } ?: ContextCompat.getColor(context, R.color.BrandDark)
    }

    @ColorInt
    fun getEnhancedColor(context: Context): Int {
        val hex = cachedConfig?.getAppToken()?.getBrandEnhanced()
        return hex?.let { parseColor(it) } ?: ContextCompat.getColor(context, R.color.BrandEnhanced)
    }

    @ColorInt
    fun getLightColor(context: Context): Int {
        val hex = cachedConfig?.getAppToken()?.getBrandLight()
        return hex?.let { parseColor(it) } ?: ContextCompat.getColor(context, R.color.BrandLight)
    }

    @ColorInt
    fun getNormalColor(context: Context): Int {
        val hex = cachedConfig?.getAppToken()?.getBrandNormal()
        return hex?.let { parseColor(it) } ?: ContextCompat.getColor(context, R.color.BrandNormal)
    }

    /**
     * Returns a map with the single key "globalColor" whose value is the token converted to a map,
     * using resource-based defaults when no config is cached.
     */
    fun getGlobalColorMap(context: Context): Map<String, Any?> {
        var tokenData = cachedConfig?.getAppToken()
        if (tokenData == null) {
            tokenData = getDefaultColorToken(context)
        }
        return mapOf(
            "globalColor" to JsonUtil.json2Map(tokenData)
        )
    }

    /**
     * Builds an AppToken from the four resource colors converted to hex strings; a null context
     * yields null.
     */
    fun getDefaultColorToken(context: Context?): AppToken? {
        context ?: return null
        val tokenData = AppToken()
        tokenData.setBrandLight(ColorUtils.colorInt2HexAlpha(
            ContextCompat.getColor(
                context, R.color.BrandLight
            )
        ))
        tokenData.setBrandNormal(ColorUtils.colorInt2HexAlpha(
            ContextCompat.getColor(
                context, R.color.BrandNormal
            )
        ))
        tokenData.setBrandEnhanced(ColorUtils.colorInt2HexAlpha(
            ContextCompat.getColor(
                context, R.color.BrandEnhanced
            )
        ))
        tokenData.setBrandDark(ColorUtils.colorInt2HexAlpha(
            ContextCompat.getColor(
                context, R.color.BrandDark
            )
        ))
        Log.d("ThemeColorConfig", "getDefaultColorToken $tokenData")
        return tokenData
    }

    /**
     * Returns null for empty input or any string Color.parseColor rejects, which turns a thrown
     * exception into a null so callers can use the elvis fallback.
     */
    fun parseColor(color: String?): Int? {
        if (CollectionUtil2.isEmpty(color)) {
            return null
        }

        return if (runCatching { Color.parseColor(color) }.getOrNull() == null) {
            return null
        } else {
            Color.parseColor(color)
        }

    }

    /**
     * A null config clears the cache and stores an empty string in place of JSON.
     */
    fun setThemeConfig(config: ThemeConfig?) {
        cachedConfig = config
        SharePreferenceUtil("ThemeColor").addParameter(
            "ThemeColorTable",
            if (config == null) "" else JsonUtil.object2Json(config)
        )
    }
}
