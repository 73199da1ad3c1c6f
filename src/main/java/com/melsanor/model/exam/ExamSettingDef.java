/*
 * Lint-checked values that SetupBean.examResultSetting may hold; they are the strings "0" and "1",
 * not ints.
 */
package com.melsanor.model.exam;

import androidx.annotation.StringDef;

public class ExamSettingDef {
    @StringDef({ExamResultSettingValue.LAST_SUBMIT, ExamResultSettingValue.HIGHEST_SCORE})
    public @interface ExamResultSettingValue {
        //以最后一次提交结果为准
        String LAST_SUBMIT = "0";
        //以最高分为准
        String HIGHEST_SCORE = "1";
    }


}
