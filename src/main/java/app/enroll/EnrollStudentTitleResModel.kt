/*
 * Holds the string ids EnrollMessageFormatter appends after the refused, allowed and auto-success
 * prefixes.
 */
package app.enroll

import androidx.annotation.StringRes

data class EnrollStudentTitleResModel(@StringRes val checkRefusedEnd: Int,
                                      @StringRes val checkAllowedEnd: Int,
                                      @StringRes val successAutoCheckTitle: Int)
