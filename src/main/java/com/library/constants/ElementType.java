/*
 * Maps integer element codes to enum constants and to icons. getIconFont and getDrawable both go
 * through valueOf(int), which turns any code not listed into PRIVATE. The PROMPT code is handled
 * apart from the rest: getDrawable loads a drawable resource for it instead of an icon font, and
 * hasIconFont reports false only for that code.
 */
package com.library.constants;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.library.base.R;
import com.melsanor.widget.iconfont.UmuIconFont;

/**
 * iconfont + ElementType
 */
public enum ElementType {
    /**
     * Codes run from -1 to 20 and then jump to 22. Code 21 has no constant, so valueOf(21) yields
     * PRIVATE.
     */
    DRAFT(-1),
    PRIVATE(0),
    QUESTIONNAIRE(1),
    QUESTION(2),
    TALK(3),
    PHOTO(4),
    GAME(5),
    IN(6),
    TINY(7),
    RAFFLE(8),
    ENROLL(9),
    EXAM(10),
    VIDEO(11),
    LIVE(12),
    ARTICLE(13),
    DOCUMENT(14),
    IMGTXT(15),
    HOMEWORK(16),
    MEETING(17),
    LIVE_NEW(18),
    AI_MICRO_COURSE(19),
    PHASE_EVALUATION(20),
    PROMPT(22);

    private final int value;


    ElementType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * PROMPT is checked first because the icon switch has no case for it and would fall to the
     * default icon. Every other code is drawn from the icon font in the given color.
     */
    public static Drawable getDrawable(Context context, int code, int color) {
        if (code == PROMPT.value) {
            return ContextCompat.getDrawable(context, R.drawable.ic_element_prompt);
        }
        return getIconFont(code).asDrawable(context, color);
    }


    /**
     * PRIVATE, PROMPT and unknown codes all reach the default branch and return Accessibility.
     * Both LIVE and LIVE_NEW return the same live-stream icon.
     */
    public static UmuIconFont getIconFont(int code) {
        ElementType elementType = valueOf(code);
        switch (elementType) {
            case VIDEO:
                return UmuIconFont.ItemVideo;
            case LIVE:
                return UmuIconFont.ItemLiveStream;
            case EXAM:
                return UmuIconFont.ItemQuiz;
            case RAFFLE:
                return UmuIconFont.ItemRaffleDrawing;
            case QUESTION:
                return UmuIconFont.ItemQA;
            case TALK:
                return UmuIconFont.ItemDiscussion;
            case QUESTIONNAIRE:
                return UmuIconFont.ItemSurvey;
            case PHOTO:
                return UmuIconFont.ItemFlipchartSlides;
            case DOCUMENT:
                return UmuIconFont.ItemDocument;
            case ARTICLE:
                return UmuIconFont.ItemArticle;
            case IMGTXT:
                return UmuIconFont.ItemInfographic;
            case TINY:
                return UmuIconFont.ItemAudioSlides;
            case HOMEWORK:
                return UmuIconFont.ItemExercise;
            case ENROLL:
                return UmuIconFont.ItemRegistration;
            case IN:
                return UmuIconFont.ItemAttendance;
            case GAME:
                return UmuIconFont.ItemGameBreak;
            case MEETING:
                return UmuIconFont.ItemMeeting;
            case LIVE_NEW:
                return UmuIconFont.ItemLiveStream;
            case AI_MICRO_COURSE:
                return UmuIconFont.ItemGalmeRo;
            case PHASE_EVALUATION:
                return UmuIconFont.ItemOTJ;
            case DRAFT:
                return UmuIconFont.ItemDraft;
            default:
                return UmuIconFont.Accessibility;
        }
    }

    /**
     * This overloads the enum's own valueOf(String) and scans values() linearly. Any unmatched
     * code, such as 99, returns PRIVATE instead of throwing.
     */
    public static ElementType valueOf(int code) {
        for (ElementType type : ElementType.values()) {
            if (type.value == code) {
                return type;
            }
        }
        return PRIVATE;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean hasIconFont(int code) {
        return code != PROMPT.value;
    }
}
