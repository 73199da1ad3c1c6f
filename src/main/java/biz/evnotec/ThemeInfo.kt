/*
 * Gson-mapped style codes; either is null when the JSON omits it.
 */
package biz.evnotec

import com.google.gson.annotations.SerializedName

data class ThemeInfo(
    @field:SerializedName("template_type") val templateType: Int?,
    @field:SerializedName("display_style") val displayStyle: Int?
)
