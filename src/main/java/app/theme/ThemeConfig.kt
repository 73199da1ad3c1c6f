/*
 * Gson model of a theme setting: a type string and an AppToken holding four brand colors as
 * strings under the keys BrandLight, BrandNormal, BrandEnhanced and BrandDark. ThemeColors reads
 * the colors through the getters and fills a fresh AppToken through the setters when it builds
 * defaults from resources.
 */
package app.theme

import com.google.gson.annotations.SerializedName

class ThemeConfig {

    @SerializedName("appToken")
    private var appToken: AppToken? = null

    /**
     * Besides deserialization, the type is read only by toString.
     */
    @SerializedName("type")
    private var type: String? = null

    fun getAppToken(): AppToken? {
        return appToken
    }

    /**
     * Color values are raw strings, for example "#FF0000", left unparsed until
     * ThemeColors.parseColor turns them into color ints.
     */
    class AppToken {

        @SerializedName("BrandLight")
        private var brandLight: String? = null

        @SerializedName("BrandNormal")
        private var brandNormal: String? = null

        @SerializedName("BrandEnhanced")
        private var brandEnhanced: String? = null

        @SerializedName("BrandDark")
        private var brandDark: String? = null


        fun getBrandDark(): String? {
            return brandDark
        }

        fun getBrandEnhanced(): String? {
            return brandEnhanced
        }

        fun getBrandLight(): String? {
            return brandLight
        }

        fun getBrandNormal(): String? {
            return brandNormal
        }

        fun setBrandDark(brandDark: String?) {
            this.brandDark = brandDark
        }

        fun setBrandEnhanced(brandEnhanced: String?) {
            this.brandEnhanced = brandEnhanced
        }

        fun setBrandLight(brandLight: String?) {
            this.brandLight = brandLight
        }

        fun setBrandNormal(brandNormal: String?) {
            this.brandNormal = brandNormal
        }

        /**
         * Prints the label "AppTokenBean" and quotes each color, so a missing value shows as
         * 'null'.
         */
        override fun toString(): String {
            return "AppTokenBean{" + "BrandLight='" + brandLight + '\'' + ", BrandNormal='" + brandNormal + '\'' + ", BrandEnhanced='" + brandEnhanced + '\'' + ", BrandDark='" + brandDark + '\'' + '}'
        }

    }


    override fun toString(): String {
        return "ThemeConfig{" + "type='" + type + '\'' + ", appToken=" + appToken + '}'
    }


}
