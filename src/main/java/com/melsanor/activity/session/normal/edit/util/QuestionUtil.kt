/*
 * Upserts a question into a caller-owned list: a null list or question is ignored, otherwise the
 * first equal element is replaced in place, or the question is appended.
 */
package com.melsanor.activity.session.normal.edit.util

import com.melsanor.model.QuestionData
import com.melsanor.support.media.UMULog

object QuestionUtil {

    /**
     * 新增或者更新本地数据
     */
    fun addOrUpdateQuestionData(list: MutableList<QuestionData>?, data: QuestionData?) {
        UMULog.e("QuestionUtil", "addOrUpdateQuestionData : $list *** $data")
        if (list != null && data != null) {
            if (!list.contains(data)) {
                list.add(data)
            } else {
                val index = list.indexOf(data)
                list[index] = data
            }
        }
    }
}
