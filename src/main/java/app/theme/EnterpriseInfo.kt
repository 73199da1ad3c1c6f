/*
 * Gson model whose "theme_config" JSON key fills a ThemeConfig that stays null when the key is
 * absent.
 */
package app.theme

import com.google.gson.annotations.SerializedName

class EnterpriseInfo {

    @SerializedName("theme_config")
    private var themeConfig: ThemeConfig? = null



    fun getThemeConfig(): ThemeConfig? {
        return themeConfig
    }


    override fun toString(): String {
        return "EnterpriseInfo{" + "themeConfig=" + themeConfig + '}'
    }


}
