/*
 * Picks the localized submitted label for an element type and fills in the answer name.
 */
package app.highlight;

import com.library.constants.ElementType;
import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * 提交文本
 */
public class SubmittedTextHelper {

    /**
     * 获得提交的文本描述
     * @param elementType       元素类型
     * @param answerName        作者
     * @return                  格式化文本
     */
    public static String getSubmittedLabel(ElementType elementType, String answerName) {
        // A null type gets the same submitted_a string as the default case, so the switch never
        // sees null.
        if (elementType == null) {
            return LanguageResources.getFormattedString(R.string.submitted_session_medium_submitted_a, answerName);
        }

        // QUESTIONNAIRE and PHOTO share submitted_a with null and unlisted types. The other cases
        // choose the their, participated_in_a, participated_in or an variants.
        switch (elementType) {
            case QUESTIONNAIRE:
            case PHOTO:
                return LanguageResources.getFormattedString(R.string.submitted_session_medium_submitted_a, answerName);
            case IN:
            case EXAM:
                return LanguageResources.getFormattedString(R.string.submitted_session_medium_submitted_their, answerName);
            case QUESTION:
            case TALK:
            case GAME:
                return LanguageResources.getFormattedString(R.string.submitted_session_medium_participated_in_a, answerName);
            case RAFFLE:
                return LanguageResources.getFormattedString(R.string.submitted_session_medium_participated_in, answerName);
            case HOMEWORK:
                return LanguageResources.getFormattedString(R.string.submitted_session_medium_submitted_an, answerName);
            // Any enum value not listed above gets the submitted_a label.
            default:
                return LanguageResources.getFormattedString(R.string.submitted_session_medium_submitted_a, answerName);
        }
    }
}
