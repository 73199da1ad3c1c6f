/*
 * Gson model for the hybrid config; isUseX5 stays false when the JSON lacks the key and can only
 * be read through the accessor.
 */
package hybrid.config

import com.google.gson.annotations.SerializedName

class X5Config {

    @SerializedName("isUseX5")
    private var isUseX5: Boolean = false

    fun isUseX5(): Boolean {
        return isUseX5
    }

    override fun toString(): String {
        return "Config(isUseX5=$isUseX5)"
    }
}
