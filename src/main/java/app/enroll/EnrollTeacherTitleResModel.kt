/*
 * Holds the resource ids for the teacher title: a plural for grouped counts, the amount template
 * and the plain title.
 */
package app.enroll

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

data class EnrollTeacherTitleResModel(@PluralsRes val enrollFold: Int, //报名人数
                                      @StringRes val enrollAmount: Int, //金额
                                      @StringRes val enrollTitle: Int /*//非金额*/)
